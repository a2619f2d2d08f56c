// Stand-in for JourneyMap ChunkMD: map metadata wrapped around a loaded chunk (the chunk may be gone).
package journeymap.client.model;

import net.minecraft.world.chunk.Chunk;

public class ChunkMD {
    private Chunk chunk;

    public ChunkMD(Chunk chunk) {
        this.chunk = chunk;
    }

    public boolean hasChunk() {
        return chunk != null;
    }

    public Chunk getChunk() {
        return chunk;
    }
}

// Stand-in for FTB Chunks ClaimedChunk: one claimed chunk and the team that owns it.
package dev.ftb.mods.ftbchunks.data;

import dev.ftb.mods.ftblibrary.math.ChunkDimPos;

public class ClaimedChunk {
    private final ChunkDimPos pos;
    private final String owner;

    public ClaimedChunk(ChunkDimPos pos, String owner) {
        this.pos = pos;
        this.owner = owner;
    }

    public ChunkDimPos getPos() {
        return pos;
    }
}

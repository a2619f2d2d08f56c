// Stand-in for FTB Chunks ClaimedChunkManager: keeps the claimed chunks, keyed by dimension and chunk position.
package dev.ftb.mods.ftbchunks.data;

import dev.ftb.mods.ftblibrary.math.ChunkDimPos;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class ClaimedChunkManager {
    private final Map<ChunkDimPos, ClaimedChunk> claimedChunks = new LinkedHashMap<>();

    /** Returns the claim on that chunk, or null when it is not claimed. */
    public ClaimedChunk getChunk(ChunkDimPos pos) {
        return claimedChunks.get(pos);
    }

    public ClaimedChunk claim(ChunkDimPos pos, String owner) {
        ClaimedChunk chunk = new ClaimedChunk(pos, owner);
        claimedChunks.put(pos, chunk);
        return chunk;
    }

    public boolean unclaim(ChunkDimPos pos) {
        return claimedChunks.remove(pos) != null;
    }
}

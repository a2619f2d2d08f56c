// Stand-in for Minecraft 1.16.5 Chunk: a 16x16 column of a world, known by its ChunkPos.
package net.minecraft.world.chunk;

import net.minecraft.util.math.ChunkPos;
import net.minecraft.world.World;

public class Chunk {
    private final World level;
    private final ChunkPos pos;

    public Chunk(World level, ChunkPos pos) {
        this.level = level;
        this.pos = pos;
    }

    public ChunkPos func_76632_l() {
        return pos;
    }

    public World getLevel() {
        return level;
    }
}

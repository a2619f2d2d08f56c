// Stand-in for Minecraft 1.16.5 WorldEntitySpawner: natural mob spawning per chunk and category.
package net.minecraft.world.spawner;

import net.minecraft.entity.EntityClassification;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.server.ServerWorld;

public final class WorldEntitySpawner {
    private WorldEntitySpawner() {
    }

    /**
     * One spawn pass for a category in a chunk: when the density check allows it, the spawn is
     * counted through the adder. The mod injects at HEAD.
     */
    public static void spawnCategoryForChunk(EntityClassification classification, ServerWorld world, Chunk chunk,
                                             IDensityCheck densityCheck, IOnSpawnDensityAdder densityAdder) {
        if (densityCheck.test(classification, chunk)) {
            densityAdder.run(classification, chunk);
        }
    }

    /** Whether another mob of the category may spawn in the chunk. */
    @FunctionalInterface
    public interface IDensityCheck {
        boolean test(EntityClassification classification, Chunk chunk);
    }

    /** Counts a spawned mob of the category in the chunk. */
    @FunctionalInterface
    public interface IOnSpawnDensityAdder {
        void run(EntityClassification classification, Chunk chunk);
    }
}

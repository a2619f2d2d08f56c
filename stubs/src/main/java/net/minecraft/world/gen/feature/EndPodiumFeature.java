// Stand-in for Minecraft 1.16.5 EndPodiumFeature: builds the End exit podium out of bedrock.
package net.minecraft.world.gen.feature;

import java.util.Random;

import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.ISeedReader;
import net.minecraft.world.gen.ChunkGenerator;

public class EndPodiumFeature {
    /**
     * Places a 5x5 bedrock floor one below pos and a 4-high bedrock pillar from pos up; returns
     * true. The mod injects at HEAD (remap off, so the name is used as written).
     */
    public boolean func_241855_a(ISeedReader world, ChunkGenerator generator, Random random, BlockPos pos,
                                 NoFeatureConfig config) {
        BlockState bedrock = Blocks.field_150357_h.func_176223_P();
        for (int dx = -2; dx <= 2; dx++) {
            for (int dz = -2; dz <= 2; dz++) {
                world.func_180501_a(pos.func_177982_a(dx, -1, dz), bedrock, 3);
            }
        }
        for (int dy = 0; dy < 4; dy++) {
            world.func_180501_a(pos.func_177982_a(0, dy, 0), bedrock, 3);
        }
        return true;
    }
}

// Stand-in for Minecraft 1.16.5 EndSpikeFeature: builds an obsidian End pillar.
package net.minecraft.world.gen.feature;

import java.util.Random;

import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IServerWorld;

public class EndSpikeFeature {
    /**
     * Places one spike: an obsidian disc of the spike's radius on every layer from y 70 up to its
     * height, with bedrock on top. The mod injects at HEAD (remap off).
     */
    public void func_241859_a(IServerWorld world, Random random, EndSpikeFeatureConfig config, EndSpike spike) {
        BlockState obsidian = Blocks.field_150343_Z.func_176223_P();
        int r = spike.getRadius();
        for (int y = 70; y < spike.func_186149_d(); y++) {
            for (int dx = -r; dx <= r; dx++) {
                for (int dz = -r; dz <= r; dz++) {
                    if (dx * dx + dz * dz <= r * r + 1) {
                        world.func_180501_a(new BlockPos(spike.func_186151_a() + dx, y, spike.func_186152_b() + dz), obsidian, 3);
                    }
                }
            }
        }
        world.func_180501_a(new BlockPos(spike.func_186151_a(), spike.func_186149_d(), spike.func_186152_b()),
                Blocks.field_150357_h.func_176223_P(), 3);
    }

    /** One pillar: centre, radius and height. */
    public static class EndSpike {
        private final int centerX;
        private final int centerZ;
        private final int radius;
        private final int height;

        public EndSpike(int centerX, int centerZ, int radius, int height) {
            this.centerX = centerX;
            this.centerZ = centerZ;
            this.radius = radius;
            this.height = height;
        }

        public int func_186151_a() {
            return centerX;
        }

        public int func_186152_b() {
            return centerZ;
        }

        public int getRadius() {
            return radius;
        }

        public int func_186149_d() {
            return height;
        }
    }
}

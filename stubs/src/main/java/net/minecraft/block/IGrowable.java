// Stand-in for Minecraft 1.16.5 IGrowable: a block that bone meal can grow.
package net.minecraft.block;

import java.util.Random;

import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;

public interface IGrowable {
    /** Whether the block at pos can still grow. */
    boolean func_176473_a(IBlockReader world, BlockPos pos, BlockState state, boolean isClient);

    /** Whether this bone-meal use succeeds. */
    boolean func_180670_a(World world, Random rand, BlockPos pos, BlockState state);

    /** Grows the block. */
    void func_225535_a_(ServerWorld world, Random rand, BlockPos pos, BlockState state);
}

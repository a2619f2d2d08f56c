// Stand-in for Minecraft 1.16.5 ITickList: schedules ticks for blocks at positions.
package net.minecraft.world;

import net.minecraft.util.math.BlockPos;

public interface ITickList<T> {
    /** Schedules a tick for target at pos after delay ticks. */
    void func_205360_a(BlockPos pos, T target, int delay);
}

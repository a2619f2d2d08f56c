// Stand-in for Minecraft 1.16.5 NextTickListEntry: one scheduled tick (position, target, delay).
package net.minecraft.world;

import net.minecraft.util.math.BlockPos;

/**
 * Holds a relative delay rather than Minecraft's absolute trigger tick and priority, and compares
 * by identity.
 */
public class NextTickListEntry<T> {
    private final BlockPos pos;
    private final T target;
    private final int delay;

    public NextTickListEntry(BlockPos pos, T target, int delay) {
        this.pos = pos;
        this.target = target;
        this.delay = delay;
    }

    public BlockPos getPos() {
        return pos;
    }

    public T getTarget() {
        return target;
    }

    public int getDelay() {
        return delay;
    }

    @Override
    public String toString() {
        return target + ": " + pos + " in " + delay;
    }
}

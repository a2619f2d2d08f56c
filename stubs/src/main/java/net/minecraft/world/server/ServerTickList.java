// Stand-in for Minecraft 1.16.5 ServerTickList: keeps the scheduled ticks in order.
package net.minecraft.world.server;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.math.BlockPos;
import net.minecraft.world.ITickList;
import net.minecraft.world.NextTickListEntry;

public class ServerTickList<T> implements ITickList<T> {
    private final List<NextTickListEntry<T>> scheduled = new ArrayList<>();

    @Override
    public void func_205360_a(BlockPos pos, T target, int delay) {
        scheduled.add(new NextTickListEntry<>(pos.func_185334_h(), target, delay));
    }

    /** The ticks scheduled so far, oldest first. */
    public List<NextTickListEntry<T>> getScheduled() {
        return scheduled;
    }
}

// Stand-in for Minecraft 1.16.5 MinecraftServer: its worlds by dimension key and a task queue.
package net.minecraft.server;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import net.minecraft.util.RegistryKey;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;

public class MinecraftServer implements Executor {
    private final Map<RegistryKey<World>, ServerWorld> levels = new LinkedHashMap<>();
    private final Deque<Runnable> tasks = new ArrayDeque<>();
    private final boolean dedicated;

    public MinecraftServer() {
        this(false);
    }

    public MinecraftServer(boolean dedicated) {
        this.dedicated = dedicated;
    }

    /** Adds a world under its dimension key and points it at this server. */
    public void addLevel(ServerWorld world) {
        levels.put(world.func_234923_W_(), world);
        world.setServer(this);
    }

    /** The world of the dimension, or null. */
    public ServerWorld func_71218_a(RegistryKey<World> dimension) {
        return levels.get(dimension);
    }

    /** Whether this is a dedicated server. */
    public boolean func_71262_S() {
        return dedicated;
    }

    /** Queues a task for the server thread; {@link #runPendingTasks()} runs the queue. */
    @Override
    public void execute(Runnable task) {
        tasks.add(task);
    }

    /** Runs queued tasks (including ones they queue) until none are left; returns how many ran. */
    public int runPendingTasks() {
        int n = 0;
        Runnable r;
        while ((r = tasks.poll()) != null) {
            r.run();
            n++;
        }
        return n;
    }
}

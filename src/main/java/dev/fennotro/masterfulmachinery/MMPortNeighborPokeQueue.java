/*
 * Delays and retries a forced block update for machine port tile entities. enqueue records a
 * position per dimension in one shared concurrent map, and onServerTick walks that map once per
 * server tick. Each entry counts down its delay and then checks the dimension, chunk loading, tile
 * entity class and capabilities. Temporary failures reset a short delay and use up a retry. On
 * success the block is updated and its neighbours are notified, and the entry is dropped.
 */
package dev.fennotro.masterfulmachinery;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.block.BlockState;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.RegistryKey;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.registry.Registry;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.energy.CapabilityEnergy;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fluids.capability.CapabilityFluidHandler;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.server.ServerLifecycleHooks;
import net.minecraftforge.items.CapabilityItemHandler;

@Mod.EventBusSubscriber(modid = "ddss2_patcher", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class MMPortNeighborPokeQueue {
    private MMPortNeighborPokeQueue() {}

    /**
     * Matched by exact class name, so the class never has to be loaded and subclasses do not
     * match.
     */
    private static final String MM_PORT_TE =
            "com.ticticboooom.mods.mm.block.tile.MachinePortBlockEntity";

    // Warm-up before the first check of a queued position
    private static final int INITIAL_DELAY = 60; // ticks (~3s)
    private static final int RETRY_DELAY   = 10; // if chunk not loaded or caps not yet present
    /**
     * The chunk-not-loaded and no-capability cases share one retries counter, so their failures
     * add up toward this limit.
     */
    private static final int MAX_RETRIES   = 60; // give up after ~30s of retries

    /**
     * Identifies a queued position by dimension id plus packed BlockPos, so the same spot in two
     * dimensions stays separate.
     */
    private static final class Key {
        final String dimensionId; // ResourceLocation string
        final long posLong;
        Key(String dim, long pos) { this.dimensionId = dim; this.posLong = pos; }
        @Override public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Key)) return false;
            Key k = (Key) o;
            return posLong == k.posLong && dimensionId.equals(k.dimensionId);
        }
        @Override public int hashCode() {
            int h = dimensionId.hashCode();
            h = 31 * h + (int)(posLong ^ (posLong >>> 32));
            return h;
        }
    }

    /**
     * Mutated in place while the map is iterated; the map value is never replaced.
     */
    private static final class Entry {
        int delayTicks;
        int retries;
        Entry(int d, int r) { delayTicks = d; retries = r; }
    }

    /**
     * Being concurrent, the map lets enqueue add entries while onServerTick is iterating without
     * throwing ConcurrentModificationException.
     */
    private static final Map<Key, Entry> QUEUE = new ConcurrentHashMap<>();

    /** Queues a delayed neighbor poke for a port at the given position (server side only). */
    public static void enqueue(World level, BlockPos pos) {
        if (level == null || level.field_72995_K) return;
        String dim = level.func_234923_W_().func_240901_a_().toString();
        Key key = new Key(dim, pos.func_218275_a());
        // Queuing an already queued position keeps its current countdown and retries instead of
        // restarting at 60.
        QUEUE.putIfAbsent(key, new Entry(INITIAL_DELAY, 0));
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent e) {
        // The tick event fires in both START and END phases, so filtering keeps the countdown at
        // one step per tick.
        if (e.phase != TickEvent.Phase.END) return;
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;

        Iterator<Map.Entry<Key, Entry>> it = QUEUE.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Key, Entry> m = it.next();
            Key key = m.getKey();
            Entry entry = m.getValue();

            // A new entry (delay 60) is decremented on 60 ticks and checked on the 61st.
            if (entry.delayTicks > 0) {
                entry.delayTicks--;
                continue;
            }

            ServerWorld world = getWorld(server, key.dimensionId);
            if (world == null) { it.remove(); continue; }

            BlockPos pos = BlockPos.func_218283_e(key.posLong);
            if (!world.func_175667_e(pos)) {
                // The increment happens after the comparison, so an entry is removed on the
                // failure that finds retries already at 60.
                if (entry.retries++ >= MAX_RETRIES) { it.remove(); continue; }
                entry.delayTicks = RETRY_DELAY;
                continue;
            }

            TileEntity te = world.func_175625_s(pos);
            // A missing tile entity or one of a different class ends the entry at once, with no
            // retry.
            if (te == null || !te.getClass().getName().equals(MM_PORT_TE)) {
                it.remove(); continue;
            }

            // Only poke if it actually has interesting caps
            if (!hasAnyRelevantCapability(te)) {
                if (entry.retries++ >= MAX_RETRIES) { it.remove(); continue; }
                entry.delayTicks = RETRY_DELAY;
                continue;
            }

            // Force a block update + neighbor callbacks
            BlockState state = world.func_180495_p(pos);
            world.func_184138_a(pos, state, state, 3);
            world.func_195593_d(pos, state.func_177230_c());

            // Each entry gets one update; enqueue must be called again for another.
            it.remove(); // done
        }
    }

    private static boolean hasAnyRelevantCapability(TileEntity te) {
        return te.getCapability(CapabilityFluidHandler.FLUID_HANDLER_CAPABILITY, null).isPresent()
                || te.getCapability(CapabilityItemHandler.ITEM_HANDLER_CAPABILITY, null).isPresent()
                || te.getCapability(CapabilityEnergy.ENERGY, null).isPresent();
    }

    private static ServerWorld getWorld(MinecraftServer server, String dimId) {
        ResourceLocation rl;
        try {
            // Invalid id strings make the constructor throw; the null result drops the entry in
            // onServerTick.
            rl = new ResourceLocation(dimId);
        } catch (Exception ex) {
            return null;
        }
        RegistryKey<World> key = RegistryKey.func_240903_a_(Registry.field_239699_ae_, rl);
        return server.func_71218_a(key);
    }
}

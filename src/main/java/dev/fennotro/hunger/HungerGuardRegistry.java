/*
 * Weakly maps each player's FoodStats to that player, so code holding only the stats can find its
 * owner; PostDeathCapTimerTick calls track on every server player tick.
 */
package dev.fennotro.hunger;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.FoodStats;

/**
 * Tiny registry mapping vanilla FoodStats instances to their owner player.
 * Ownership is refreshed every player tick (see PostDeathCapTimerTick).
 */
public final class HungerGuardRegistry {
    private HungerGuardRegistry() {}

    private static final Map<FoodStats, WeakReference<ServerPlayerEntity>> OWNER =
        Collections.synchronizedMap(new WeakHashMap<>());

    public static void track(ServerPlayerEntity sp) {
        FoodStats fs = sp.func_71024_bL();
        WeakReference<ServerPlayerEntity> ref = OWNER.get(fs);
        // Writes only when the entry is missing or points at another or collected player, so most
        // ticks skip the put.
        if (ref == null || ref.get() != sp) {
            OWNER.put(fs, new WeakReference<ServerPlayerEntity>(sp));
        }
    }

    public static ServerPlayerEntity resolve(FoodStats stats) {
        WeakReference<ServerPlayerEntity> ref = OWNER.get(stats);
        // Null when the stats were never tracked or their player has been garbage-collected.
        return (ref == null) ? null : ref.get();
    }
}

package dev.fennotro.hunger;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.fml.common.Mod;

/**
 * Ensures born-hungry invariant by de-saturating every tick only while the
 * post-death cap is active (mmrhf_cap > 0). Hooks PlayerTickEvent (server side).
 */
@Mod.EventBusSubscriber(modid = "ddss2_patcher", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class PostDeathCapTimerTick {

    private static final String NBT_CAP = "mmrhf_cap";

    private PostDeathCapTimerTick() {}

    /**
     * LOWEST priority in the END phase puts this after other handlers of this event in the same
     * tick, so saturation they restore is still zeroed.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onPlayerTick(TickEvent.PlayerTickEvent e) {
        if (e.side != LogicalSide.SERVER || e.phase != TickEvent.Phase.END) return;
        if (!(e.player instanceof ServerPlayerEntity)) return;
        if (e.player instanceof FakePlayer) return;

        // Tracking happens before the cap check, so every non-fake server player is registered,
        // not only penalised ones.
        ServerPlayerEntity sp = (ServerPlayerEntity) e.player;
        // Keep ownership map fresh
        HungerGuardRegistry.track(sp);

        // A missing key reads as 0, so players without the tag return here.
        final int cap = sp.getPersistentData().func_74762_e(NBT_CAP);
        if (cap <= 0) return;

        // 1) Enforce zero saturation (bypass all vanilla caps)
        if (sp.func_71024_bL().func_75115_e() > 0.0f) {
            HungerFoodUtil.forceSetSaturation(sp.func_71024_bL(), 0.0f);
        }

        // 2) Decrement cap; clear at zero
        final int next = cap - 1;
        // Counts down one per tick. When armed at 170, the key is removed on the 170th tick, and
        // saturation is zeroed on each of those ticks.
        if (next <= 0) {
            sp.getPersistentData().func_82580_o(NBT_CAP);
        } else {
            sp.getPersistentData().func_74768_a(NBT_CAP, next);
        }
    }
}

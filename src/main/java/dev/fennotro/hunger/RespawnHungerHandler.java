/*
 * On a real death, through either the respawn or the death-clone event, sets the mmrhf_cap counter
 * that PostDeathCapTimerTick counts down, lowers food to at most 10 and zeroes saturation.
 */
package dev.fennotro.hunger;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Arms a one-shot "born-hungry" guard for the next 170 ticks.
 * We run at LOWEST priority so this runs after other handlers.
 */
@Mod.EventBusSubscriber(modid = "ddss2_patcher", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class RespawnHungerHandler {

    private static final int TARGET_FOOD = 10;
    /**
     * At 20 ticks per second this is 8.5 seconds; PostDeathCapTimerTick keeps saturation at 0 and
     * decrements once per tick.
     */
    private static final int CAP_TICKS   = 170;
    /**
     * Must match the key that PostDeathCapTimerTick reads and removes.
     */
    private static final String NBT_CAP  = "mmrhf_cap";

    private RespawnHungerHandler() {}

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onRespawn(PlayerEvent.PlayerRespawnEvent e) {
        if (!(e.getPlayer() instanceof ServerPlayerEntity)) return;
        if (e.getPlayer() instanceof FakePlayer) return;
        // Returning from the End is a respawn without a death.
        if (e.isEndConquered()) return;

        applyPenalty((ServerPlayerEntity) e.getPlayer());
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onClone(PlayerEvent.Clone e) {
        // Like onRespawn, this skips clones from leaving the End.
        if (!e.isWasDeath()) return;
        if (!(e.getPlayer() instanceof ServerPlayerEntity)) return;
        if (e.getPlayer() instanceof FakePlayer) return;

        applyPenalty((ServerPlayerEntity) e.getPlayer());
    }

    /**
     * Both handlers may call this for one death; a second call restarts the counter at 170 and
     * repeats the same caps.
     */
    private static void applyPenalty(ServerPlayerEntity sp) {
        CompoundNBT tag = sp.getPersistentData();
        tag.func_74768_a(NBT_CAP, CAP_TICKS);

        int cur = sp.func_71024_bL().func_75116_a();
        // Food is only lowered: a player with 6 keeps 6, while one with 20 drops to 10.
        if (cur > TARGET_FOOD) {
            sp.func_71024_bL().func_75114_a(TARGET_FOOD);
        }
        HungerFoodUtil.forceSetSaturation(sp.func_71024_bL(), 0.0f);
    }
}

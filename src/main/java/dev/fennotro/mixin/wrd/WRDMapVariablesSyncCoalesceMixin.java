package dev.fennotro.mixin.wrd;

import net.minecraft.world.IWorld;
import net.minecraft.world.server.ServerWorld;
import net.minecraft.world.storage.WorldSavedData;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * State is kept per MapVariables instance, so each instance limits its own syncs.
 */
@Mixin(targets = "net.mcreator.wrd.WrdModVariables$MapVariables", remap = false)
public abstract class WRDMapVariablesSyncCoalesceMixin {

    @Unique
    private long ddss2$lastMapSyncTick = Long.MIN_VALUE;

    /** The world of a sync held back inside the window, sent by the first server tick after it. */
    @Unique
    private ServerWorld ddss2$heldSyncWorld;

    @Unique
    private boolean ddss2$tickListenerRegistered;

    private static final int SYNC_INTERVAL_TICKS = 10;

    @Shadow
    public abstract void syncData(IWorld world);

    @Inject(method = "syncData(Lnet/minecraft/world/IWorld;)V", at = @At("HEAD"), cancellable = true, remap = false)
    private void ddss2$coalesceWRDMapVariableSync(IWorld world, CallbackInfo ci) {
        ((WorldSavedData)(Object)this).func_76185_a();

        // Calls with any world other than a ServerWorld are dropped entirely.
        if (!(world instanceof ServerWorld)) {
            ci.cancel();
            return;
        }

        ServerWorld serverWorld = (ServerWorld) world;

        long now = serverWorld.func_82737_E();

        // Example: after a sync at 100, calls at 101 to 109 are held back and the one at 110 goes
        // through. With no call at 110, the first server tick from 110 on sends the held one.
        if (ddss2$lastMapSyncTick != Long.MIN_VALUE && (now - ddss2$lastMapSyncTick) < SYNC_INTERVAL_TICKS) {
            ddss2$heldSyncWorld = serverWorld;
            if (!ddss2$tickListenerRegistered) {
                ddss2$tickListenerRegistered = true;
                MinecraftForge.EVENT_BUS.register(this);
            }
            ci.cancel();
            return;
        }

        // Only a sync that is let through moves the window, so cancelled calls never push it
        // further out.
        ddss2$lastMapSyncTick = now;
        ddss2$heldSyncWorld = null;
    }

    @SubscribeEvent
    public void ddss2$sendHeldSync(TickEvent.ServerTickEvent event) {
        ServerWorld world = ddss2$heldSyncWorld;
        if (event.phase != TickEvent.Phase.END || world == null) return;
        if (world.func_82737_E() - ddss2$lastMapSyncTick >= SYNC_INTERVAL_TICKS) syncData(world);
    }
}

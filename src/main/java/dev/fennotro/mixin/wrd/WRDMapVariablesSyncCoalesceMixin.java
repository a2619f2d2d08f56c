package dev.fennotro.mixin.wrd;

import net.minecraft.world.IWorld;
import net.minecraft.world.server.ServerWorld;
import net.minecraft.world.storage.WorldSavedData;

import org.spongepowered.asm.mixin.Mixin;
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

    private static final int SYNC_INTERVAL_TICKS = 10;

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

        // Example: after a sync at 100, calls at 101 to 109 are cancelled and the one at 110 goes
        // through.
        if (ddss2$lastMapSyncTick != Long.MIN_VALUE && (now - ddss2$lastMapSyncTick) < SYNC_INTERVAL_TICKS) {
            ci.cancel();
            return;
        }

        // Only a sync that is let through moves the window, so cancelled calls never push it
        // further out.
        ddss2$lastMapSyncTick = now;
    }
}

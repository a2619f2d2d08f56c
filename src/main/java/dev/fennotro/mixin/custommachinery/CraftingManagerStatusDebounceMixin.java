/*
 * Hooks CraftingManager at two points: the head of notifyStatusChanged, which decides whether a
 * notification goes out, and the return of tick, which releases a held ERRORED-to-RUNNING
 * notification. Both hooks share the last-sent status, the pending status and its tick count. The
 * tick hook re-enters notifyStatusChanged through the invoker with a bypass flag set, so the head
 * hook lets that delayed call through instead of holding it again.
 */
package dev.fennotro.mixin.custommachinery;

import fr.frinn.custommachinery.api.machine.MachineStatus;
import fr.frinn.custommachinery.common.crafting.CraftingManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.gen.Invoker;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Debounces CustomMachinery's machine-status notifications.
 *
 * A notification for a status equal to the last one sent is dropped. A change from
 * ERRORED to RUNNING is held back; if the RUNNING status survives for
 * DDSS2_RECOVERY_TICKS ticks it is published once, otherwise the pending
 * notification is discarded. All other changes pass through immediately.
 */
@Mixin(value = CraftingManager.class, remap = false)
public abstract class CraftingManagerStatusDebounceMixin {

    /**
     * Count of tick returns that must each see status RUNNING. With 10, the held notification goes
     * out at the tenth tick return after it was held.
     */
    @Unique private static final int DDSS2_RECOVERY_TICKS = 10;

    @Shadow private MachineStatus status;

    /**
     * Null until the first non-null notification, which is adopted and passed through without
     * comparison.
     */
    @Unique private MachineStatus ddss2$lastSentStatus;
    @Unique private MachineStatus ddss2$pendingStatus;
    @Unique private int ddss2$pendingTicks;
    /**
     * True only while the tick hook re-invokes notifyStatusChanged. The finally block resets it
     * even if the call throws.
     */
    @Unique private boolean ddss2$bypassDebounce;

    @Invoker(value = "notifyStatusChanged", remap = false)
    protected abstract void ddss2$invokeNotifyStatusChanged();

    @Inject(method = "notifyStatusChanged", at = @At("HEAD"), cancellable = true)
    private void ddss2$debounceRecoveryNotification(CallbackInfo ci) {
        if (this.ddss2$bypassDebounce) return;

        MachineStatus current = this.status;
        // A null status changes no tracking state and the call proceeds uncancelled.
        if (current == null) return;

        if (this.ddss2$lastSentStatus == null) {
            this.ddss2$lastSentStatus = current;
            this.ddss2$clearPending();
            return;
        }

        // A repeat is cancelled and any pending recovery is dropped. For example, ERRORED is held
        // to RUNNING and then goes back to ERRORED: the ERRORED notice is cancelled and the
        // RUNNING one is forgotten.
        if (current == this.ddss2$lastSentStatus) {
            this.ddss2$clearPending();
            ci.cancel();
            return;
        }

        // lastSentStatus stays ERRORED, so a repeated RUNNING notify during the wait lands here
        // again and restarts the count at zero.
        if (this.ddss2$lastSentStatus == MachineStatus.ERRORED
                && current == MachineStatus.RUNNING) {
            this.ddss2$pendingStatus = MachineStatus.RUNNING;
            this.ddss2$pendingTicks = 0;
            ci.cancel();
            return;
        }

        this.ddss2$clearPending();
        this.ddss2$lastSentStatus = current;
    }

    @Inject(method = "tick", at = @At("RETURN"))
    private void ddss2$flushStableRecovery(CallbackInfo ci) {
        if (this.ddss2$pendingStatus != MachineStatus.RUNNING) return;

        // The status left RUNNING without a notification of its own, so the held one is discarded.
        if (this.status != MachineStatus.RUNNING) {
            this.ddss2$clearPending();
            return;
        }

        if (++this.ddss2$pendingTicks < DDSS2_RECOVERY_TICKS) return;

        // Tracking is updated here because the bypassed head hook will not record the send.
        this.ddss2$clearPending();
        this.ddss2$lastSentStatus = MachineStatus.RUNNING;
        this.ddss2$bypassDebounce = true;
        try {
            this.ddss2$invokeNotifyStatusChanged();
        } finally {
            this.ddss2$bypassDebounce = false;
        }
    }

    @Unique
    private void ddss2$clearPending() {
        this.ddss2$pendingStatus = null;
        this.ddss2$pendingTicks = 0;
    }
}

/*
 * Caps player smelting events by the counts SmeltEligibilityTracker holds for the inventory. The
 * HEAD hook either cancels with false when nothing is eligible, consuming the queued counts, or
 * calls begin with a cap. The event's handlers then run between begin and the RETURN hook's
 * endAndConsume.
 */
package dev.fennotro.mixin.aoa;

import dev.fennotro.aoa.SmeltEligibilityTracker;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.tslat.aoa3.event.custom.AoAEvents;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = AoAEvents.class, remap = false)
public abstract class AoAEventsSmeltCapMixin {

        @Inject(
                method = "firePlayerSmeltingEvent(Lnet/minecraft/entity/player/PlayerEntity;Lnet/minecraft/item/ItemStack;Lnet/minecraft/inventory/IInventory;)Z",
                at = @At("HEAD"),
                cancellable = true
        )
        private static void ddss2$begin(PlayerEntity player, ItemStack output, IInventory inv, CallbackInfoReturnable<Boolean> cir) {
        // Client-side calls, empty outputs and null inventories leave the event alone;
        // endAndConsume still runs at RETURN even though begin was not called.
        if (player == null || player.field_70170_p == null || player.field_70170_p.field_72995_K) return;
        if (output == null || output.func_190926_b()) return;
        if (inv == null) return;

        final int requestedOutput = output.func_190916_E();
        if (requestedOutput <= 0) return;

        // Only cap when the tracker has queued results for this inventory.
        final int queueTotal = SmeltEligibilityTracker.getTotal(inv);
        if (queueTotal <= 0) return;

        int eligible = SmeltEligibilityTracker.getEligible(inv);
        // Example: output 8, queue 5 and eligible 3 give toDecrementTotal 5 and cap 3, so the call
        // is begin(inv, 3, 5, 3).
        final int toDecrementTotal = Math.min(requestedOutput, queueTotal);

        if (eligible <= 0) {
            // Nothing eligible: consume queue counters and cancel the event.
            SmeltEligibilityTracker.consume(inv, toDecrementTotal, 0);
            // setReturnValue on a cancellable HEAD hook returns false at once, so the original
            // body does not run.
            cir.setReturnValue(false);
            return;
        }

        int cap = Math.min(requestedOutput, eligible); // cap to eligible only
        SmeltEligibilityTracker.begin(inv, cap, toDecrementTotal, cap);
        }

        @Inject(
                method = "firePlayerSmeltingEvent(Lnet/minecraft/entity/player/PlayerEntity;Lnet/minecraft/item/ItemStack;Lnet/minecraft/inventory/IInventory;)Z",
                at = @At("RETURN")
        )
        private static void ddss2$end(PlayerEntity player, ItemStack output, IInventory inv, CallbackInfoReturnable<Boolean> cir) {
        SmeltEligibilityTracker.endAndConsume();
    }
}

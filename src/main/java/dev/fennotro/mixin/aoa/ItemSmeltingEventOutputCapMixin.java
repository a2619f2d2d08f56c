/*
 * At each return of ItemSmeltingEvent.getOutputStack, a stack larger than the thread cap is
 * replaced by a func_77946_l result sized to the cap; for example, 8 becomes 3 under cap 3. A null
 * or non-positive cap, an empty stack, or a stack already within the cap passes through unchanged.
 */
package dev.fennotro.mixin.aoa;

import dev.fennotro.aoa.SmeltEligibilityTracker;

import net.minecraft.item.ItemStack;
import net.tslat.aoa3.event.custom.events.ItemSmeltingEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = ItemSmeltingEvent.class, remap = false)
public abstract class ItemSmeltingEventOutputCapMixin {

    // Caps the returned stack size to the current thread's eligible amount.
    @Inject(method = "getOutputStack()Lnet/minecraft/item/ItemStack;", at = @At("RETURN"), cancellable = true)
    private void ddss2$capOutputStack(CallbackInfoReturnable<ItemStack> cir) {
        Integer cap = SmeltEligibilityTracker.getThreadCap();
        if (cap == null || cap <= 0) return;
        ItemStack out = cir.getReturnValue();
        if (out == null || out.func_190926_b()) return;
        if (out.func_190916_E() <= cap) return;
        ItemStack capped = out.func_77946_l();
        capped.func_190920_e(cap);
        cir.setReturnValue(capped);
    }
}

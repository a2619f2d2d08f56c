/*
 * Replaces the altar's redstone reading for mode 1 with a level from 0 to 15 that scales the bound
 * owner's network essence against the orb's capacity. It reads the orb in the altar's slot 0, then
 * its binding and the matching soul network. Any missing piece along that path yields 0 and
 * cancels the original method.
 */
package dev.fennotro.mixin.bloodmagic;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import wayoftime.bloodmagic.altar.BloodAltar;
import wayoftime.bloodmagic.common.item.BloodOrb;
import wayoftime.bloodmagic.common.item.IBindable;
import wayoftime.bloodmagic.common.item.IBloodOrb;
import wayoftime.bloodmagic.core.data.Binding;
import wayoftime.bloodmagic.core.data.SoulNetwork;
import wayoftime.bloodmagic.tile.TileAltar;
import wayoftime.bloodmagic.util.helper.NetworkHelper;

@Mixin(value = BloodAltar.class, remap = false)
public abstract class BloodAltarMixin {

    @Shadow(remap = false)
    private TileAltar tileAltar;

    @Inject(method = "getAnalogSignalStrength(I)I", at = @At("HEAD"), cancellable = true, remap = false)
    private void ddss2$preventNullSoulNetworkCrash(int redstoneMode, CallbackInfoReturnable<Integer> cir) {
        // Other modes return without setting a value, so the original method still runs for them.
        if (redstoneMode != 1) return;
        
        if (tileAltar == null) {
            cir.setReturnValue(0);
            return;
        }
        
        ItemStack stack = tileAltar.func_70301_a(0);
        if (stack.func_190926_b()) {
            cir.setReturnValue(0);
            return;
        }
        
        Item item = stack.func_77973_b();
        // The orb and the binding come from two different interfaces, so the item must implement
        // both.
        if (!(item instanceof IBloodOrb) || !(item instanceof IBindable)) {
            cir.setReturnValue(0);
            return;
        }
        
        BloodOrb orb = ((IBloodOrb) item).getOrb(stack);
        Binding binding = ((IBindable) item).getBinding(stack);
        
        if (orb == null || binding == null) {
            cir.setReturnValue(0);
            return;
        }
        
        int capacity = orb.getCapacity();
        // Also guards the division below against a zero divisor.
        if (capacity <= 0) {
            cir.setReturnValue(0);
            return;
        }
        
        SoulNetwork network = NetworkHelper.getSoulNetwork(binding);
        if (network == null) {
            cir.setReturnValue(0);
            return;
        }
        
        long essence = network.getCurrentEssence();
        // Example: 5000 essence with a 10000 capacity gives 75000 / 10000 = 7.
        long calculatedSignal = (essence * 15) / (long)capacity;
        // Essence above capacity would exceed 15, and negative essence would fall below 0, so both
        // are clamped.
        int signalStrength = (int) Math.max(0, Math.min(15, calculatedSignal));
        cir.setReturnValue(signalStrength);
    }
}

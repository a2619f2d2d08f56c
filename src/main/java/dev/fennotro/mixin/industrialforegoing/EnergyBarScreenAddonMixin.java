/*
 * Makes the energy bar screen addon read stored and maximum energy from container-synced values
 * where the handler provides them, instead of from the handler itself. Four redirects cover the
 * getEnergyStored and getMaxEnergyStored calls in drawForegroundLayer and in getTooltipLines, so
 * the bar and its tooltip show the same numbers. Each redirect tries the IEnergyBarSyncView view
 * first and falls back to the handler's own method.
 */
package dev.fennotro.mixin.industrialforegoing;

import com.hrznstudio.titanium.client.screen.addon.EnergyBarScreenAddon;

import dev.fennotro.industrialforegoing.IEnergyBarSyncView;

import net.minecraftforge.energy.IEnergyStorage;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(value = EnergyBarScreenAddon.class, remap = false)
public abstract class EnergyBarScreenAddonMixin {
    @Redirect(
            method = "drawForegroundLayer",
            at = @At(value = "INVOKE", target = "Lnet/minecraftforge/energy/IEnergyStorage;getEnergyStored()I")
    )
    private int ddss2$redirectEnergyStored_drawForeground(IEnergyStorage handler) {
        if (handler instanceof IEnergyBarSyncView) {
            int v = ((IEnergyBarSyncView) handler).ddss2$getSyncedEnergyOrNeg1();
            // A negative value means nothing has been received yet.
            // EnergyStorageComponentContainerSyncMixin starts both fields at -1, so before the
            // first sync the handler's own reading is shown.
            if (v >= 0) return v;
        }
        return handler.getEnergyStored();
    }

    @Redirect(
            method = "drawForegroundLayer",
            at = @At(value = "INVOKE", target = "Lnet/minecraftforge/energy/IEnergyStorage;getMaxEnergyStored()I")
    )
    private int ddss2$redirectCapacity_drawForeground(IEnergyStorage handler) {
        if (handler instanceof IEnergyBarSyncView) {
            int v = ((IEnergyBarSyncView) handler).ddss2$getSyncedCapacityOrNeg1();
            // Capacity falls back independently of energy, so one value can be synced while the
            // other still comes from the handler.
            if (v >= 0) return v;
        }
        return handler.getMaxEnergyStored();
    }

    @Redirect(
            method = "getTooltipLines",
            at = @At(value = "INVOKE", target = "Lnet/minecraftforge/energy/IEnergyStorage;getEnergyStored()I")
    )
    private int ddss2$redirectEnergyStored_tooltip(IEnergyStorage handler) {
        if (handler instanceof IEnergyBarSyncView) {
            int v = ((IEnergyBarSyncView) handler).ddss2$getSyncedEnergyOrNeg1();
            if (v >= 0) return v;
        }
        return handler.getEnergyStored();
    }

    @Redirect(
            method = "getTooltipLines",
            at = @At(value = "INVOKE", target = "Lnet/minecraftforge/energy/IEnergyStorage;getMaxEnergyStored()I")
    )
    private int ddss2$redirectCapacity_tooltip(IEnergyStorage handler) {
        if (handler instanceof IEnergyBarSyncView) {
            int v = ((IEnergyBarSyncView) handler).ddss2$getSyncedCapacityOrNeg1();
            if (v >= 0) return v;
        }
        return handler.getMaxEnergyStored();
    }
}

/*
 * Makes the energy storage component expose container-synced energy and capacity through
 * IEnergyBarSyncView. It also replaces the component's container addons with a single addon
 * holding four int holders. On the reading side, each holder takes one 16-bit half of
 * getEnergyStored or getMaxEnergyStored. On the receiving side, each setter stores its half and
 * rebuilds the full value into the fields that the two getters return.
 */
package dev.fennotro.mixin.industrialforegoing;

import com.hrznstudio.titanium.api.IFactory;
import com.hrznstudio.titanium.component.energy.EnergyStorageComponent;
import com.hrznstudio.titanium.container.addon.IContainerAddon;
import com.hrznstudio.titanium.container.addon.IntReferenceHolderAddon;
import com.hrznstudio.titanium.container.referenceholder.FunctionReferenceHolder;

import dev.fennotro.industrialforegoing.IEnergyBarSyncView;

import java.util.Collections;
import java.util.List;

import net.minecraft.util.IntReferenceHolder;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = EnergyStorageComponent.class, remap = false)
public abstract class EnergyStorageComponentContainerSyncMixin implements IEnergyBarSyncView {
    /**
     * Both stay -1 until a half arrives, which the screen redirects treat as not synced.
     */
    @Unique private int ddss2$clientEnergy = -1;
    @Unique private int ddss2$clientCapacity = -1;
    /**
     * The last received halves are kept so that each setter can recombine its value with whatever
     * the other half last was.
     */
    @Unique private int ddss2$eLow, ddss2$eHigh, ddss2$cLow, ddss2$cHigh;

    @Override public int ddss2$getSyncedEnergyOrNeg1() { return ddss2$clientEnergy; }
    @Override public int ddss2$getSyncedCapacityOrNeg1() { return ddss2$clientCapacity; }

    @Inject(method = "getContainerAddons", at = @At("HEAD"), cancellable = true)
    private void ddss2$replaceAddons(CallbackInfoReturnable<List<IFactory<? extends IContainerAddon>>> cir) {
        // Cancelling at the head discards the addons the original method would build, so only this
        // one is returned.
        cir.setReturnValue(Collections.singletonList(() -> {
            EnergyStorageComponent<?> self = (EnergyStorageComponent<?>) (Object) this;

            // Energy and capacity are each synced as two 16-bit halves.
            IntReferenceHolder eLow  = new FunctionReferenceHolder(v -> { ddss2$eLow = v & 0xFFFF; ddss2$clientEnergy   = (ddss2$eHigh << 16) | ddss2$eLow; },
                    () -> self.getEnergyStored() & 0xFFFF);
            // Example: 100000 is sent as low 34464 and high 1, which recombine as (1 << 16) |
            // 34464 = 100000. If only the low half has arrived, the field holds just 34464.
            IntReferenceHolder eHigh = new FunctionReferenceHolder(v -> { ddss2$eHigh = v & 0xFFFF; ddss2$clientEnergy   = (ddss2$eHigh << 16) | ddss2$eLow; },
                    () -> (self.getEnergyStored() >>> 16) & 0xFFFF);
            IntReferenceHolder cLow  = new FunctionReferenceHolder(v -> { ddss2$cLow  = v & 0xFFFF; ddss2$clientCapacity = (ddss2$cHigh << 16) | ddss2$cLow; },
                    () -> self.getMaxEnergyStored() & 0xFFFF);
            IntReferenceHolder cHigh = new FunctionReferenceHolder(v -> { ddss2$cHigh = v & 0xFFFF; ddss2$clientCapacity = (ddss2$cHigh << 16) | ddss2$cLow; },
                    () -> (self.getMaxEnergyStored() >>> 16) & 0xFFFF);

            return new IntReferenceHolderAddon(new IntReferenceHolder[]{ eLow, eHigh, cLow, cHigh });
        }));
    }
}

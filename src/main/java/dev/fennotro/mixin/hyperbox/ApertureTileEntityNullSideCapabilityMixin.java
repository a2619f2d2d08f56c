/*
 * Makes the aperture's capability lookup answer a query with no side by probing all six faces of
 * the same tile entity and returning one face's handler. For energy, fluid and item capabilities
 * it measures each present handler and keeps the face holding the most. Any other capability gets
 * the first face in Direction.values() order that offers it, or an empty result. The injection
 * runs at the head of getCapability and calls it again with each concrete direction. Those inner
 * calls carry a non-null side and pass straight through to the original code, so the probing never
 * recurses further.
 */
package dev.fennotro.mixin.hyperbox;

import commoble.hyperbox.blocks.ApertureTileEntity;

import javax.annotation.Nullable;

import net.minecraft.util.Direction;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.energy.CapabilityEnergy;
import net.minecraftforge.energy.IEnergyStorage;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.CapabilityFluidHandler;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.items.CapabilityItemHandler;
import net.minecraftforge.items.IItemHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = ApertureTileEntity.class, remap = false)
public abstract class ApertureTileEntityNullSideCapabilityMixin {
    // With no side given, answer with the face whose handler holds the most content.
    @Inject(method = "getCapability", at = @At("HEAD"), cancellable = true)
    private <T> void ddss2$handleNullSideCapability(Capability<T> cap, @Nullable Direction side, CallbackInfoReturnable<LazyOptional<T>> cir) {
        // Sided queries, including the per-face calls made below, go to the original method
        // untouched.
        if (side != null) {
            return;
        }

        ApertureTileEntity self = (ApertureTileEntity) (Object) this;

        if (cap == CapabilityEnergy.ENERGY) {
            LazyOptional<T> bestOpt = LazyOptional.empty();
            // Starting below zero lets a face whose storage is empty still be chosen, so a present
            // but empty handler is returned rather than nothing. The strict comparison keeps the
            // earliest face on ties, so faces holding 500, 800 and 800 resolve to the second of
            // them.
            int best = -1;
            for (Direction dir : Direction.values()) {
                LazyOptional<T> opt = self.getCapability(cap, dir);
                if (opt.isPresent()) {
                    IEnergyStorage es = (IEnergyStorage) opt.orElse(null);
                    if (es != null) {
                        int val = es.getEnergyStored();
                        if (val > best) {
                            best = val;
                            bestOpt = opt;
                        }
                    }
                }
            }
            cir.setReturnValue(bestOpt);
            return;
        }

        if (cap == CapabilityFluidHandler.FLUID_HANDLER_CAPABILITY) {
            LazyOptional<T> bestOpt = LazyOptional.empty();
            int best = -1;
            for (Direction dir : Direction.values()) {
                LazyOptional<T> opt = self.getCapability(cap, dir);
                if (opt.isPresent()) {
                    IFluidHandler fh = (IFluidHandler) opt.orElse(null);
                    if (fh != null) {
                        // Content is the sum over all tanks, skipping empty stacks; tanks holding
                        // 1000 and 500 give 1500.
                        int total = 0;
                        for (int i = 0; i < fh.getTanks(); i++) {
                            FluidStack fs = fh.getFluidInTank(i);
                            if (!fs.isEmpty()) {
                                total += fs.getAmount();
                            }
                        }
                        if (total > best) {
                            best = total;
                            bestOpt = opt;
                        }
                    }
                }
            }
            cir.setReturnValue(bestOpt);
            return;
        }

        if (cap == CapabilityItemHandler.ITEM_HANDLER_CAPABILITY) {
            LazyOptional<T> bestOpt = LazyOptional.empty();
            int best = -1;
            for (Direction dir : Direction.values()) {
                LazyOptional<T> opt = self.getCapability(cap, dir);
                if (opt.isPresent()) {
                    IItemHandler ih = (IItemHandler) opt.orElse(null);
                    if (ih != null) {
                        int total = 0;
                        for (int i = 0; i < ih.getSlots(); i++) {
                            // Each slot adds the value its stack returns from func_190916_E, and
                            // the total ranks this face the same way as the energy and fluid
                            // cases.
                            total += ih.getStackInSlot(i).func_190916_E();
                        }
                        if (total > best) {
                            best = total;
                            bestOpt = opt;
                        }
                    }
                }
            }
            cir.setReturnValue(bestOpt);
            return;
        }

        // Any other capability has no measure, so the first face offering it wins.
        for (Direction dir : Direction.values()) {
            LazyOptional<T> opt = self.getCapability(cap, dir);
            if (opt.isPresent()) {
                cir.setReturnValue(opt);
                return;
            }
        }
        cir.setReturnValue(LazyOptional.empty());
    }
}

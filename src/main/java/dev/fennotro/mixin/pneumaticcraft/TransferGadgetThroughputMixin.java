/*
 * Replaces the transfer calls inside the gadget's item and fluid lambdas: item lambdas that called
 * IOHelper.transferOneItem now run a slot loop, and fluid lambdas that called
 * FluidUtil.tryFluidTransfer get the same call with a larger cap. Both redirects list several
 * candidate lambda names with require = 0, so a name missing from the loaded class is skipped
 * rather than failing the mixin. Nothing is kept between calls; each cycle starts again from the
 * constants.
 */
package dev.fennotro.mixin.pneumaticcraft;

import me.desht.pneumaticcraft.common.entity.semiblock.EntityTransferGadget;

import net.minecraft.item.ItemStack;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.FluidUtil;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemHandlerHelper;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Raises EntityTransferGadget throughput to up to 20 items and 2000 mB
 * per transfer cycle.
 */
@Mixin(value = EntityTransferGadget.class, remap = false)
public abstract class TransferGadgetThroughputMixin {

    /**
     * Counts items actually inserted into the destination, not items extracted.
     */
    private static final int DDSS2_ITEMS_PER_CYCLE = 20;
    /**
     * Replaces whatever amount the original tryFluidTransfer call passed, for both simulated and
     * real transfers.
     */
    private static final int DDSS2_FLUID_MB_PER_CYCLE = 2000;

    @Redirect(
            method = {
                    "lambda$null$0(Lnet/minecraftforge/items/IItemHandler;Lnet/minecraftforge/items/IItemHandler;)V",
                    "lambda$null$1(Lnet/minecraftforge/items/IItemHandler;Lnet/minecraftforge/items/IItemHandler;)V",
                    "lambda$null$2(Lnet/minecraftforge/items/IItemHandler;Lnet/minecraftforge/items/IItemHandler;)V",
                    "lambda$tryTransferItem$0(Lnet/minecraftforge/items/IItemHandler;Lnet/minecraftforge/items/IItemHandler;)V",
                    "lambda$tryTransferItem$1(Lnet/minecraftforge/items/IItemHandler;Lnet/minecraftforge/items/IItemHandler;)V",
                    "lambda$tryTransferItem$2(Lnet/minecraftforge/items/IItemHandler;Lnet/minecraftforge/items/IItemHandler;)V"
            },
            at = @At(
                    value = "INVOKE",
                    target = "Lme/desht/pneumaticcraft/common/util/IOHelper;transferOneItem(Lnet/minecraftforge/items/IItemHandler;Lnet/minecraftforge/items/IItemHandler;)Z"
            ),
            require = 0,
            expect = 1
    )
    private static boolean ddss2$transferUpToItemsPerCycle(IItemHandler from, IItemHandler to) {
        // Each slot's extraction asks for at most what is left, so the total never passes the cap
        // across slots.
        int remaining = DDSS2_ITEMS_PER_CYCLE;
        boolean movedAny = false;

        // Simulate first so only what the destination accepts is extracted;
        // anything the real insert rejects is put back into the source.
        for (int slot = 0; slot < from.getSlots() && remaining > 0; slot++) {
            // Example: with 20 left and 64 items in slot 0, this simulation yields 20; if the
            // destination accepts only 12, the simulated remainder is 8, amountToMove is 12, and
            // remaining drops to 8 for the next slot.
            ItemStack extractedSim = from.extractItem(slot, remaining, true);
            if (extractedSim.func_190926_b()) {
                continue;
            }

            ItemStack remainderSim = ItemHandlerHelper.insertItemStacked(to, extractedSim, true);
            int amountToMove = extractedSim.func_190916_E() - remainderSim.func_190916_E();
            // Skips slots whose items the destination would refuse, so nothing is pulled out only
            // to be returned.
            if (amountToMove <= 0) {
                continue;
            }

            ItemStack extractedReal = from.extractItem(slot, amountToMove, false);
            // The real extraction can still come back empty even though the simulation succeeded.
            if (extractedReal.func_190926_b()) {
                continue;
            }

            ItemStack remainderReal = ItemHandlerHelper.insertItemStacked(to, extractedReal, false);
            // Only items that really landed are counted, which may be fewer than the simulation
            // promised.
            int inserted = extractedReal.func_190916_E() - remainderReal.func_190916_E();
            if (inserted > 0) {
                remaining -= inserted;
                movedAny = true;
            }

            if (!remainderReal.func_190926_b()) {
                // Returns the rejected part to its own slot first, then to any slot of the source
                // that accepts it.
                ItemStack leftover = from.insertItem(slot, remainderReal, false);
                if (!leftover.func_190926_b()) {
                    ItemHandlerHelper.insertItemStacked(from, leftover, false);
                }
            }
        }

        // False when no slot gave anything, for example an empty source or a full destination.
        return movedAny;
    }

    @Redirect(
            method = {
                    "lambda$null$2(Lnet/minecraftforge/fluids/capability/IFluidHandler;Lnet/minecraftforge/fluids/capability/IFluidHandler;)V",
                    "lambda$null$3(Lnet/minecraftforge/fluids/capability/IFluidHandler;Lnet/minecraftforge/fluids/capability/IFluidHandler;)V",
                    "lambda$null$4(Lnet/minecraftforge/fluids/capability/IFluidHandler;Lnet/minecraftforge/fluids/capability/IFluidHandler;)V",
                    "lambda$tryTransferFluid$0(Lnet/minecraftforge/fluids/capability/IFluidHandler;Lnet/minecraftforge/fluids/capability/IFluidHandler;)V",
                    "lambda$tryTransferFluid$1(Lnet/minecraftforge/fluids/capability/IFluidHandler;Lnet/minecraftforge/fluids/capability/IFluidHandler;)V",
                    "lambda$tryTransferFluid$2(Lnet/minecraftforge/fluids/capability/IFluidHandler;Lnet/minecraftforge/fluids/capability/IFluidHandler;)V",
                    "lambda$tryTransferFluid$3(Lnet/minecraftforge/fluids/capability/IFluidHandler;Lnet/minecraftforge/fluids/capability/IFluidHandler;)V"
            },
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraftforge/fluids/FluidUtil;tryFluidTransfer(Lnet/minecraftforge/fluids/capability/IFluidHandler;Lnet/minecraftforge/fluids/capability/IFluidHandler;IZ)Lnet/minecraftforge/fluids/FluidStack;"
            ),
            require = 0,
            expect = 1
    )
    private static FluidStack ddss2$transferUpToFluidPerCycle(IFluidHandler dest, IFluidHandler src, int maxAmount, boolean doTransfer) {
        // Ignores maxAmount; doTransfer passes through unchanged, so the original caller's
        // simulate-then-execute order still works.
        return FluidUtil.tryFluidTransfer(dest, src, DDSS2_FLUID_MB_PER_CYCLE, doTransfer);
    }
}

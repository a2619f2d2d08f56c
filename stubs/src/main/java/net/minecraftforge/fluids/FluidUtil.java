// Stand-in for Forge FluidUtil: moving fluid between two handlers.
package net.minecraftforge.fluids;

import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.fluids.capability.IFluidHandler.FluidAction;

public class FluidUtil {

    /**
     * Moves up to maxAmount mB from source to destination (only as much as the destination takes).
     * Returns the moved (or, without doTransfer, movable) stack, or FluidStack.EMPTY.
     */
    public static FluidStack tryFluidTransfer(IFluidHandler fluidDestination, IFluidHandler fluidSource, int maxAmount, boolean doTransfer) {
        FluidStack drainable = fluidSource.drain(maxAmount, FluidAction.SIMULATE);
        if (drainable.isEmpty()) return FluidStack.EMPTY;
        int fillable = fluidDestination.fill(drainable.copy(), FluidAction.SIMULATE);
        if (fillable <= 0) return FluidStack.EMPTY;
        if (!doTransfer) return new FluidStack(drainable, fillable);
        FluidStack drained = fluidSource.drain(fillable, FluidAction.EXECUTE);
        if (drained.isEmpty()) return FluidStack.EMPTY;
        int filled = fluidDestination.fill(drained.copy(), FluidAction.EXECUTE);
        return filled > 0 ? new FluidStack(drained, filled) : FluidStack.EMPTY;
    }
}

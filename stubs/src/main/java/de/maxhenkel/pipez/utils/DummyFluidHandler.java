// Stand-in for Pipez DummyFluidHandler: a fluid handler with no tanks that accepts and gives nothing.
package de.maxhenkel.pipez.utils;

import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler;

public class DummyFluidHandler implements IFluidHandler {
    public static final DummyFluidHandler INSTANCE = new DummyFluidHandler();

    @Override
    public int getTanks() {
        return 0;
    }

    @Override
    public FluidStack getFluidInTank(int tank) {
        return FluidStack.EMPTY;
    }

    @Override
    public int fill(FluidStack resource, FluidAction action) {
        return 0;
    }

    @Override
    public FluidStack drain(int maxDrain, FluidAction action) {
        return FluidStack.EMPTY;
    }
}

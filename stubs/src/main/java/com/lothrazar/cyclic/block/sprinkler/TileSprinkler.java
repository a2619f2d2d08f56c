// Stand-in for Cyclic TileSprinkler: a sprinkler tile with one water tank, offered as a fluid capability.
package com.lothrazar.cyclic.block.sprinkler;

import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityType;
import net.minecraft.util.Direction;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.CapabilityFluidHandler;
import net.minecraftforge.fluids.capability.IFluidHandler;

public class TileSprinkler extends TileEntity {
    /**
     * The type is built here and never registered; Cyclic instead passes the sprinkler type from
     * its tile registry.
     */
    public static final TileEntityType<TileSprinkler> TYPE = new TileEntityType<>(TileSprinkler::new);
    public static final int CAPACITY = 4000;

    private final Tank tank = new Tank();
    private final LazyOptional<IFluidHandler> tankCap = LazyOptional.of(() -> tank);

    public TileSprinkler() {
        super(TYPE);
    }

    public IFluidHandler getTank() {
        return tank;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        if (cap == CapabilityFluidHandler.FLUID_HANDLER_CAPABILITY) {
            return (LazyOptional<T>) (LazyOptional<?>) tankCap;
        }
        return super.getCapability(cap, side);
    }

    /** One tank of up to CAPACITY mB of a single fluid. */
    private static final class Tank implements IFluidHandler {
        private FluidStack fluid = FluidStack.EMPTY;

        @Override
        public int getTanks() {
            return 1;
        }

        @Override
        public FluidStack getFluidInTank(int index) {
            return fluid;
        }

        @Override
        public int fill(FluidStack resource, FluidAction action) {
            if (resource == null || resource.isEmpty()) return 0;
            if (!fluid.isEmpty() && fluid.getFluid() != resource.getFluid()) return 0;
            int filled = Math.min(CAPACITY - fluid.getAmount(), resource.getAmount());
            if (filled > 0 && action.execute()) {
                fluid = new FluidStack(resource, fluid.getAmount() + filled);
            }
            return filled;
        }

        @Override
        public FluidStack drain(int maxDrain, FluidAction action) {
            int drained = Math.min(maxDrain, fluid.getAmount());
            if (drained <= 0) return FluidStack.EMPTY;
            FluidStack out = new FluidStack(fluid, drained);
            if (action.execute()) {
                int left = fluid.getAmount() - drained;
                fluid = left > 0 ? new FluidStack(fluid, left) : FluidStack.EMPTY;
            }
            return out;
        }
    }
}

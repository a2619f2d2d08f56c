// Stand-in for Lollipop (owmii lib) Tank: one fluid tank with a capacity.
package owmii.lib.logistics.fluid;

import net.minecraft.fluid.Fluid;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler;

public class Tank implements IFluidHandler {
    private final int capacity;
    private Fluid fluid;
    private int amount;

    public Tank(int capacity) {
        this.capacity = capacity;
    }

    public int getCapacity() {
        return capacity;
    }

    public int getFluidAmount() {
        return amount;
    }

    public int getTanks() {
        return 1;
    }

    public FluidStack getFluidInTank(int tank) {
        return getFluid();
    }

    public boolean isEmpty() {
        return fluid == null || amount <= 0;
    }

    public FluidStack getFluid() {
        // Returns a new stack on every call, unlike Forge's FluidTank, whose getFluid hands back
        // the stored stack itself.
        return isEmpty() ? FluidStack.EMPTY : new FluidStack(fluid, amount);
    }

    /** Fills with the stack's fluid when the tank is empty or holds the same fluid; returns the amount taken. */
    public int fill(FluidStack resource, IFluidHandler.FluidAction action) {
        // Compares only the fluid, ignoring NBT tags, and has no validator check, unlike
        // FluidTank, which tests both before filling.
        if (resource.isEmpty() || (!isEmpty() && resource.getFluid() != fluid)) {
            return 0;
        }
        int filled = Math.min(capacity - amount, resource.getAmount());
        if (filled > 0 && action == IFluidHandler.FluidAction.EXECUTE) {
            fluid = resource.getFluid();
            amount += filled;
        }
        return filled;
    }

    public FluidStack drain(int maxDrain, IFluidHandler.FluidAction action) {
        if (isEmpty() || maxDrain <= 0) {
            return FluidStack.EMPTY;
        }
        int drained = Math.min(maxDrain, amount);
        FluidStack result = new FluidStack(fluid, drained);
        if (action == IFluidHandler.FluidAction.EXECUTE) {
            amount -= drained;
            if (amount <= 0) {
                amount = 0;
                fluid = null;
            }
        }
        return result;
    }
}

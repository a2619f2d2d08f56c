// Stand-in for Powah ThermoTile: the thermo generator, which uses up coolant from its tank each tick.
package owmii.powah.block.thermo;

import net.minecraft.world.World;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler;

import owmii.lib.block.ITankHolder;
import owmii.lib.logistics.fluid.Tank;

public class ThermoTile implements ITankHolder {
    private final Tank tank = new Tank(4000);

    @Override
    public Tank getTank() {
        return tank;
    }

    /** Drains 1 mB of coolant and returns the amount drained. */
    public int postTick(World world) {
        FluidStack drained = tank.drain(1, IFluidHandler.FluidAction.EXECUTE);
        return drained.getAmount();
    }
}

// Stand-in for Tinkers' Construct EntityMeltingModule: the fluid a melter yields for entities with no melting recipe.
package slimeknights.tconstruct.smeltery.tileentity.module;

import net.minecraft.fluid.Fluid;
import net.minecraftforge.fluids.FluidStack;

public class EntityMeltingModule {
    private static Fluid defaultFluid;
    private static int defaultAmount;

    /** Set when the mod's fluids are registered. */
    public static void setDefaultFluid(Fluid fluid, int amount) {
        defaultFluid = fluid;
        defaultAmount = amount;
    }

    public static FluidStack getDefaultFluid() {
        return new FluidStack(defaultFluid, defaultAmount);
    }
}

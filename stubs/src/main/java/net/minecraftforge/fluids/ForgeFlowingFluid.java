// Stand-in for Forge ForgeFlowingFluid: a mod fluid with a source and a flowing variant.
package net.minecraftforge.fluids;

import net.minecraft.fluid.Fluid;

public abstract class ForgeFlowingFluid extends Fluid {

    public abstract boolean isSource();

    public static class Flowing extends ForgeFlowingFluid {
        @Override
        public boolean isSource() {
            return false;
        }
    }

    public static class Source extends ForgeFlowingFluid {
        @Override
        public boolean isSource() {
            return true;
        }
    }
}

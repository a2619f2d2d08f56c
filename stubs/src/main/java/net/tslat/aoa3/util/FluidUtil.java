// Stand-in for Advent of Ascension FluidUtil: its Builder wires a fluid's source, flowing form and block.
package net.tslat.aoa3.util;

import java.util.function.Supplier;

import net.minecraft.block.Block;
import net.minecraftforge.fluids.ForgeFlowingFluid;
import net.minecraftforge.fml.RegistryObject;
import net.minecraftforge.registries.DeferredRegister;
import net.tslat.aoa3.library.object.MutableSupplier;

public class FluidUtil {

    public static class Builder {
        private String id;
        private MutableSupplier<ForgeFlowingFluid.Source> sourceFluid = new MutableSupplier<>(null);
        private MutableSupplier<ForgeFlowingFluid.Flowing> flowingFluid = new MutableSupplier<>(null);
        /** The fluid supplier the block was built on (what registerBlock handed to the block). */
        private MutableSupplier<?> blockFluid;

        public Builder(String id) {
            this.id = id;
        }

        public String getId() { return id; }
        public MutableSupplier<ForgeFlowingFluid.Source> getSourceFluid() { return sourceFluid; }
        public MutableSupplier<ForgeFlowingFluid.Flowing> getFlowingFluid() { return flowingFluid; }
        public MutableSupplier<?> getBlockFluid() { return blockFluid; }

        /** Registers the fluid's block, built on the flowing fluid (one read of flowingFluid). */
        @SuppressWarnings("unchecked")
        public RegistryObject registerBlock(DeferredRegister registry) {
            MutableSupplier<ForgeFlowingFluid.Flowing> fluid = this.flowingFluid;
            this.blockFluid = fluid;
            return registry.register(this.id, () -> new FluidBlock(fluid));
        }
    }

    /** The block of a fluid: keeps the fluid supplier it was built on. */
    public static class FluidBlock extends Block {
        private final Supplier<?> fluid;

        public FluidBlock(Supplier<?> fluid) {
            this.fluid = fluid;
        }

        public Supplier<?> getFluid() { return fluid; }
    }
}

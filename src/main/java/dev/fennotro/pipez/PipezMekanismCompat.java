/*
 * Links Pipez pipes to Mekanism multiblock ports. shouldUseDummyCapability is true only when two
 * things hold. The tile type must support the requested capability in a fixed per-type table, and
 * its multiblock must exist and be unformed. DummyCapabilities keeps inert item, fluid, energy and
 * gas handlers as LazyOptionals that can be invalidated and rebuilt. refreshAffectedTileAt and
 * refreshAdjacentPipes react to a port tile by marking each adjacent pipe dirty. They also
 * re-apply that pipe's extracting flag on the side facing the tile.
 */
package dev.fennotro.pipez;

import de.maxhenkel.pipez.blocks.PipeBlock;
import de.maxhenkel.pipez.blocks.tileentity.PipeLogicTileEntity;
import de.maxhenkel.pipez.blocks.tileentity.PipeTileEntity;
import de.maxhenkel.pipez.utils.DummyFluidHandler;
import de.maxhenkel.pipez.utils.DummyItemHandler;

import mekanism.api.Action;
import mekanism.api.chemical.gas.GasStack;
import mekanism.api.chemical.gas.IGasHandler;
import mekanism.common.capabilities.Capabilities;
import mekanism.common.lib.multiblock.IMultiblock;
import mekanism.common.lib.multiblock.MultiblockData;
import mekanism.common.tile.multiblock.TileEntityBoilerValve;
import mekanism.common.tile.multiblock.TileEntityDynamicValve;
import mekanism.common.tile.multiblock.TileEntityInductionPort;
import mekanism.common.tile.multiblock.TileEntitySPSPort;
import mekanism.common.tile.multiblock.TileEntityThermalEvaporationValve;
import mekanism.generators.common.tile.fission.TileEntityFissionReactorPort;
import mekanism.generators.common.tile.fusion.TileEntityFusionReactorPort;
import mekanism.generators.common.tile.turbine.TileEntityTurbineValve;
import mekanism.generators.common.tile.turbine.TileEntityTurbineVent;

import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.energy.CapabilityEnergy;
import net.minecraftforge.energy.IEnergyStorage;
import net.minecraftforge.fluids.capability.CapabilityFluidHandler;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.items.CapabilityItemHandler;
import net.minecraftforge.items.IItemHandler;

public final class PipezMekanismCompat {
    /**
     * Energy storage that holds nothing and moves nothing; both transfers report zero and both
     * abilities report false.
     */
    private static final IEnergyStorage DUMMY_ENERGY = new IEnergyStorage() {
        @Override public int receiveEnergy(int maxReceive, boolean simulate) { return 0; }
        @Override public int extractEnergy(int maxExtract, boolean simulate) { return 0; }
        @Override public int getEnergyStored() { return 0; }
        @Override public int getMaxEnergyStored() { return 0; }
        @Override public boolean canExtract() { return false; }
        @Override public boolean canReceive() { return false; }
    };

    /**
     * Gas handler with zero tanks; setChemicalInTank ignores its input.
     */
    private static final IGasHandler DUMMY_GAS = new IGasHandler() {
        @Override public int getTanks() { return 0; }
        @Override public GasStack getChemicalInTank(int tank) { return GasStack.EMPTY; }
        @Override public void setChemicalInTank(int tank, GasStack stack) { }
        @Override public long getTankCapacity(int tank) { return 0L; }
        @Override public boolean isValid(int tank, GasStack stack) { return false; }
        // Returning the input stack reports the whole amount as left over, so nothing is accepted.
        @Override public GasStack insertChemical(int tank, GasStack stack, Action action) { return stack; }
        @Override public GasStack extractChemical(int tank, long amount, Action action) { return GasStack.EMPTY; }
    };

    private PipezMekanismCompat() {
    }

    /**
     * The checks run in order: capability supported by tile type, tile is an IMultiblock, then
     * multiblock exists and is unformed. Example: an induction port asked for energy while its
     * multiblock is unformed gives true. Once formed, or if the multiblock is null, it gives
     * false.
     */
    public static boolean shouldUseDummyCapability(TileEntity tile, Capability<?> capability) {
        if (!supportsPipezCapability(tile, capability)) {
            return false;
        }
        if (!(tile instanceof IMultiblock)) {
            return false;
        }
        MultiblockData multiblock = ((IMultiblock<?>) tile).getMultiblock();
        return multiblock != null && !multiblock.isFormed();
    }

    /**
     * A per-type table of the capabilities each port exposes to pipes. For example, a turbine vent
     * accepts only fluid, so an energy request on it gives false. Any tile not listed gives false.
     */
    private static boolean supportsPipezCapability(TileEntity tile, Capability<?> capability) {
        if (tile instanceof TileEntityBoilerValve) {
            return isFluid(capability) || isGas(capability);
        }
        if (tile instanceof TileEntityDynamicValve) {
            return isFluid(capability) || isGas(capability);
        }
        if (tile instanceof TileEntityInductionPort) {
            return isEnergy(capability);
        }
        if (tile instanceof TileEntitySPSPort) {
            return isEnergy(capability) || isGas(capability);
        }
        if (tile instanceof TileEntityThermalEvaporationValve) {
            return isItem(capability) || isFluid(capability);
        }
        if (tile instanceof TileEntityFissionReactorPort) {
            return isFluid(capability) || isGas(capability);
        }
        if (tile instanceof TileEntityFusionReactorPort) {
            return isItem(capability)
                    || isFluid(capability)
                    || isEnergy(capability)
                    || isGas(capability);
        }
        if (tile instanceof TileEntityTurbineValve) {
            return isEnergy(capability) || isGas(capability);
        }
        if (tile instanceof TileEntityTurbineVent) {
            return isFluid(capability);
        }
        return false;
    }

    /**
     * A null or unlisted tile fails isAffectedTile through instanceof, so nothing is refreshed.
     */
    public static void refreshAffectedTileAt(World world, BlockPos pos) {
        TileEntity tile = world.func_175625_s(pos);
        if (isAffectedTile(tile)) {
            refreshAdjacentPipes(world, tile);
        }
    }

    public static void refreshAdjacentPipes(World world, TileEntity mekTile) {
        // Does nothing without a world, on the client side, or without a tile.
        if (world == null || world.field_72995_K || mekTile == null) {
            return;
        }

        BlockPos mekPos = mekTile.func_174877_v();
        // All six faces are scanned, and each adjacent pipe block is handled on its own.
        for (Direction direction : Direction.values()) {
            BlockPos pipePos = mekPos.func_177972_a(direction);
            // The block type is tested before the tile, so neighbours that are not pipe blocks are
            // skipped cheaply.
            if (!(world.func_180495_p(pipePos).func_177230_c() instanceof PipeBlock)) {
                continue;
            }

            // Every adjacent pipe block is marked dirty, even if its tile is not a
            // PipeLogicTileEntity.
            PipeTileEntity.markPipesDirty(world, pipePos);

            TileEntity neighbor = world.func_175625_s(pipePos);
            if (neighbor instanceof PipeLogicTileEntity) {
                PipeLogicTileEntity pipe = (PipeLogicTileEntity) neighbor;

                // direction faces from the Mekanism tile into the pipe.
                // The pipe-to-Mekanism transfer direction is the opposite side.
                Direction pipeSide = direction.func_176734_d();
                // Only sides that are already extracting are touched, and they are set to the same
                // true value. The pipe's own setting is re-applied, not changed.
                if (pipe.isExtracting(pipeSide)) {
                    pipe.setExtracting(pipeSide, true);
                }
            }
        }
    }

    /**
     * Lists the same nine tile types that appear in supportsPipezCapability.
     */
    private static boolean isAffectedTile(TileEntity tile) {
        return tile instanceof TileEntityBoilerValve
                || tile instanceof TileEntityDynamicValve
                || tile instanceof TileEntityInductionPort
                || tile instanceof TileEntitySPSPort
                || tile instanceof TileEntityThermalEvaporationValve
                || tile instanceof TileEntityFissionReactorPort
                || tile instanceof TileEntityFusionReactorPort
                || tile instanceof TileEntityTurbineValve
                || tile instanceof TileEntityTurbineVent;
    }

    /**
     * Each of these four helpers compares capabilities by identity against the registered
     * instance.
     */
    private static boolean isItem(Capability<?> capability) {
        return capability == CapabilityItemHandler.ITEM_HANDLER_CAPABILITY;
    }

    private static boolean isFluid(Capability<?> capability) {
        return capability == CapabilityFluidHandler.FLUID_HANDLER_CAPABILITY;
    }

    private static boolean isEnergy(Capability<?> capability) {
        return capability == CapabilityEnergy.ENERGY;
    }

    private static boolean isGas(Capability<?> capability) {
        return capability == Capabilities.GAS_HANDLER_CAPABILITY;
    }

    /**
     * Holds one inert handler per capability kind, each wrapped in its own LazyOptional so they
     * can be invalidated together.
     */
    public static final class DummyCapabilities {
        private LazyOptional<IItemHandler> item;
        private LazyOptional<IFluidHandler> fluid;
        private LazyOptional<IEnergyStorage> energy;
        private LazyOptional<IGasHandler> gas;

        /**
         * revive fills all four fields, so get and invalidate never see null.
         */
        public DummyCapabilities() {
            revive();
        }

        /**
         * The unchecked casts hold because each capability is matched by identity before its
         * optional is returned. An unknown capability gets an empty optional, never one of the
         * four fields.
         */
        public <T> LazyOptional<T> get(Capability<T> capability) {
            if (isItem(capability)) {
                return (LazyOptional<T>) item;
            }
            if (isFluid(capability)) {
                return (LazyOptional<T>) fluid;
            }
            if (isEnergy(capability)) {
                return (LazyOptional<T>) energy;
            }
            if (isGas(capability)) {
                return (LazyOptional<T>) gas;
            }
            return LazyOptional.empty();
        }

        /**
         * After this, the held optionals report absent and run their invalidation listeners.
         * revive must be called before get hands out usable handlers again.
         */
        public void invalidate() {
            item.invalidate();
            fluid.invalidate();
            energy.invalidate();
            gas.invalidate();
        }

        /**
         * Builds fresh optionals in place of the old ones, which stay invalidated for any holder
         * that kept a reference.
         */
        public void revive() {
            item = LazyOptional.of(() -> DummyItemHandler.INSTANCE);
            fluid = LazyOptional.of(() -> DummyFluidHandler.INSTANCE);
            energy = LazyOptional.of(() -> DUMMY_ENERGY);
            gas = LazyOptional.of(() -> DUMMY_GAS);
        }
    }
}

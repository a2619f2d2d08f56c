/*
 * Checks how the Pipez extract screen decides which buttons to show, plus two Mekanism fixes.
 * First, an unformed dynamic valve hands out a dummy fluid capability that follows the valve's
 * removal state. Second, a turbine that forms refreshes the pipes next to its valves and vents.
 * The formation test wires a valve and a vent into one turbine multiblock, puts an extracting pipe
 * beside each, runs FormationProtocol.doUpdate, and counts the calls each pipe received.
 */
package dev.fennotro.pipez;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import de.maxhenkel.pipez.blocks.PipeBlock;
import de.maxhenkel.pipez.blocks.tileentity.PipeLogicTileEntity;
import de.maxhenkel.pipez.gui.ExtractScreen;
import de.maxhenkel.pipez.gui.FilterList;
import de.maxhenkel.pipez.gui.ScreenButton;
import de.maxhenkel.pipez.types.PipeType;
import de.maxhenkel.pipez.utils.DummyFluidHandler;
import mekanism.common.lib.multiblock.FormationProtocol;
import mekanism.common.lib.multiblock.IValveHandler.ValveData;
import mekanism.common.lib.multiblock.MultiblockData;
import mekanism.common.tile.multiblock.TileEntityDynamicValve;
import mekanism.generators.common.content.turbine.TurbineMultiblockData;
import mekanism.generators.common.registries.GeneratorsBlocks;
import mekanism.generators.common.tile.turbine.TileEntityTurbineVent;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.energy.CapabilityEnergy;
import net.minecraftforge.fluids.capability.CapabilityFluidHandler;
import stubhost.ModLoader;

class PipezMekanismTest {
    static final BlockPos P = new BlockPos(0, 64, 0), V = new BlockPos(5, 64, 0);

    @BeforeAll
    static void load() { ModLoader.load(); }

    /**
     * Each button adds one digit: visible and active are summed as ints before being appended, so
     * 2 means both, 1 one of them, 0 neither. Order: redstone, sort, filter, add, edit, remove.
     * The screen has a single pipe type, so index 0 is the only valid one.
     */
    static String buttons(boolean filter, int index, int selected, boolean list) {
        FilterList fl = list ? new FilterList() : null;
        if (list) fl.setSelected(selected);
        ExtractScreen s = new ExtractScreen(new PipeType<?>[] {new PipeType<>("item", filter)}, fl);
        s.setCurrentIndex(index);
        String r = "";
        for (ScreenButton b : new ScreenButton[] {s.getRedstoneButton(), s.getSortButton(), s.getFilterButton(),
                s.getAddFilterButton(), s.getEditFilterButton(), s.getRemoveFilterButton()})
            r += (b.visible ? 1 : 0) + (b.active ? 1 : 0);
        return r;
    }

    @Test
    void extractScreenShowsAllButtonsForFilterAndSelection() {
        assertEquals("222222", buttons(true, 0, 2, true));
    }

    @Test
    void filterButtonsFollowFilterAndEditButtonsFollowSelection() {
        // No filter on the pipe type turns off the filter and add buttons (third and fourth
        // digits). A selection of -1 turns off edit and remove.
        assertEquals("220022", buttons(false, 0, 2, true));
        assertEquals("222200", buttons(true, 0, -1, true));
    }

    @Test
    void badIndexOrMissingListTurnsThoseButtonsOff() {
        // Index 7 is past the only pipe type and there is no list, so every button after sort is
        // off.
        assertEquals("220000", buttons(true, 7, 0, false));
    }

    static TileEntityDynamicValve valve(MultiblockData mb) {
        TileEntityDynamicValve v = new TileEntityDynamicValve();
        v.setMultiblock(mb);
        return v;
    }

    @Test
    void unformedValveGetsDummyCapsThatFollowInvalidation() {
        // The valve's multiblock is not formed, so fluid requests get the shared
        // DummyFluidHandler.INSTANCE and energy requests get nothing.
        TileEntityDynamicValve v = valve(new MultiblockData());
        LazyOptional<?> fluid = v.getCapability(CapabilityFluidHandler.FLUID_HANDLER_CAPABILITY, null);
        assertSame(DummyFluidHandler.INSTANCE, fluid.orElse(null));
        assertFalse(v.getCapability(CapabilityEnergy.ENERGY, null).isPresent());
        // The LazyOptional already handed out is invalidated and new requests come back empty.
        // After clearRemoved, a fresh request gets the dummy again.
        v.setRemoved();
        assertFalse(fluid.isPresent());
        assertFalse(v.getCapability(CapabilityFluidHandler.FLUID_HANDLER_CAPABILITY, null).isPresent());
        v.clearRemoved();
        assertTrue(v.getCapability(CapabilityFluidHandler.FLUID_HANDLER_CAPABILITY, null).isPresent());
    }

    @Test
    void noDummyWhenFormedMissingOrOwnCapPresent() {
        MultiblockData formed = new MultiblockData();
        formed.setFormed(true);
        assertFalse(valve(formed).getCapability(CapabilityFluidHandler.FLUID_HANDLER_CAPABILITY, null).isPresent());
        // Neither a formed multiblock nor a missing one gets the dummy.
        assertFalse(valve(null).getCapability(CapabilityFluidHandler.FLUID_HANDLER_CAPABILITY, null).isPresent());
        TileEntityDynamicValve own = valve(new MultiblockData());
        DummyFluidHandler tank = new DummyFluidHandler();
        own.addCapability(CapabilityFluidHandler.FLUID_HANDLER_CAPABILITY, tank);
        // A capability the valve already provides is returned as it is, not replaced by the dummy.
        assertSame(tank, own.getCapability(CapabilityFluidHandler.FLUID_HANDLER_CAPABILITY, null).orElse(null));
    }

    /**
     * The side passed in is WEST, toward the valve or vent that formTurbine puts one block west of
     * the pipe. pipe() itself makes one extracting write, so every pipe starts at one.
     */
    static PipeLogicTileEntity pipe(World w, BlockPos pos, Direction side) {
        w.setBlockAndUpdate(pos, new PipeBlock().func_176223_P());
        PipeLogicTileEntity p = new PipeLogicTileEntity();
        w.setBlockEntity(pos, p);
        p.setExtracting(side, true);
        return p;
    }

    /** Valve at P, vent at V, a pipe east of each: dirty marks and extracting writes per pipe. */
    static String formTurbine(World w, boolean withLocations) {
        TurbineMultiblockData mb = new TurbineMultiblockData();
        TileEntityDynamicValve valve = valve(mb);
        w.setBlockEntity(P, valve);
        w.setBlockAndUpdate(V, GeneratorsBlocks.TURBINE_VENT.getBlock().func_176223_P());
        w.setBlockEntity(V, new TileEntityTurbineVent());
        // Without V among the locations, formation fails.
        if (withLocations) mb.locations.add(V);
        mb.valves.add(new ValveData(P));
        PipeLogicTileEntity a = pipe(w, P.func_177972_a(Direction.EAST), Direction.WEST);
        PipeLogicTileEntity b = pipe(w, V.func_177972_a(Direction.EAST), Direction.WEST);
        new FormationProtocol<>(valve).doUpdate();
        // The empty string forces text concatenation; without it the first two counts would be
        // added as ints.
        return a.getDirtyMarks() + "" + a.getExtractingWrites() + b.getDirtyMarks() + b.getExtractingWrites();
    }

    @Test
    void formationRefreshesPipesBesideValvesAndVents() {
        // "1212": each pipe gets one dirty mark and one more extracting write on top of the write
        // from its own setup.
        assertEquals("1212", formTurbine(new World(), true));
    }

    @Test
    void noRefreshOnClientOrFailedFormation() {
        // "0101" leaves only the setup write from pipe(), both on a client world and when
        // formation fails.
        assertEquals("0101", formTurbine(new World(World.field_234918_g_, true), true));
        assertEquals("0101", formTurbine(new World(), false));
    }
}

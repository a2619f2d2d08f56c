/*
 * Checks tweaks to several machine tiles. Framed blocks re-render when new client data arrives. A
 * hyperbox aperture answers side-less capability queries with the handler of the fullest
 * neighbour. The tests also cover coker chamber sizes, the solid quarry's per-tick energy and the
 * transfer gadget's per-cycle amounts. Holder exposes a single handler under every capability and
 * side, so neighbours and gadget endpoints can be built from plain item, fluid and energy
 * storages.
 */
package dev.fennotro.machines;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

import com.yogpc.qp.machines.quarry.TileSolidQuarry;

import commoble.hyperbox.blocks.ApertureTileEntity;
import flaxbeard.immersivepetroleum.common.blocks.tileentities.CokerUnitTileEntity;
import me.desht.pneumaticcraft.common.entity.semiblock.EntityTransferGadget;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.fluid.Fluid;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.energy.CapabilityEnergy;
import net.minecraftforge.energy.EnergyStorage;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.CapabilityFluidHandler;
import net.minecraftforge.fluids.capability.IFluidHandler.FluidAction;
import net.minecraftforge.items.CapabilityItemHandler;
import net.minecraftforge.items.ItemStackHandler;
import owmii.lib.logistics.fluid.Tank;
import stubhost.ModLoader;
import xfacthd.framedblocks.common.tileentity.FramedTileEntity;

class MachineTileTweaksTest {
    static {
        ModLoader.load();
    }

    static final BlockPos POS = new BlockPos(1, 2, 3);

    /** A tile offering one handler for every capability and side. */
    static class Holder extends TileEntity {
        final Object handler;

        Holder(Object handler) {
            super(null);
            this.handler = handler;
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
            // Ignores both cap and side, so the stored handler is returned, cast unchecked, for
            // every query.
            return LazyOptional.of(() -> (T) handler);
        }
    }

    static ItemStackHandler items(int... counts) {
        // One slot per count, each holding that many of the same item.
        ItemStackHandler h = new ItemStackHandler(counts.length);
        for (int i = 0; i < counts.length; i++) h.setStackInSlot(i, new ItemStack(Items.field_151122_aG, counts[i]));
        return h;
    }

    static Tank tank(int mb) {
        // Every tank has 5000 mb capacity, filled with mb of a new fluid.
        Tank t = new Tank(5000);
        t.fill(new FluidStack(new Fluid(), mb), FluidAction.EXECUTE);
        return t;
    }

    /** An aperture whose neighbour on each given face offers the handler after it. */
    static ApertureTileEntity aperture(Object... faces) {
        World w = new World();
        ApertureTileEntity a = new ApertureTileEntity();
        w.setBlockEntity(POS, a);
        // faces alternates a Direction and the handler for that face, and each handler is placed
        // as a Holder in the block next to POS on that side.
        for (int i = 0; i < faces.length; i += 2)
            w.setBlockEntity(POS.func_177972_a((Direction) faces[i]), new Holder(faces[i + 1]));
        return a;
    }

    @Test
    void framedTileReRendersOnClientAfterNewData() {
        World w = new ClientWorld();
        FramedTileEntity te = new FramedTileEntity();
        w.setBlockEntity(POS, te);
        // One data packet and one update tag on a client world each cause a model data update and
        // a block update at POS, hence two of each.
        te.onDataPacket(null, null);
        te.handleUpdateTag(null, new CompoundNBT());
        assertEquals(2, te.getModelDataUpdateRequests());
        assertEquals(Arrays.asList(POS, POS), w.getBlockUpdates());
    }

    @Test
    void framedTileOnServerOrWithoutWorldDoesNothing() {
        World w = new World();
        FramedTileEntity te = new FramedTileEntity(), lone = new FramedTileEntity();
        w.setBlockEntity(POS, te);
        te.onDataPacket(null, null);
        // lone was never placed in a world, so even a null tag must do nothing.
        lone.handleUpdateTag(null, null);
        assertEquals(0, te.getModelDataUpdateRequests() + lone.getModelDataUpdateRequests());
        assertEquals(0, w.getBlockUpdates().size());
    }

    @Test
    void sidelessEnergyQueryAnswersWithTheFullestFace() {
        EnergyStorage north = new EnergyStorage(1000, 0, 0, 100), south = new EnergyStorage(1000, 0, 0, 500);
        ApertureTileEntity a = aperture(Direction.NORTH, north, Direction.SOUTH, south);
        // South holds 500 against north's 100, so the side-less query returns south, while a query
        // naming north still gets north.
        assertSame(south, a.getCapability(CapabilityEnergy.ENERGY, null).orElse(null));
        assertSame(north, a.getCapability(CapabilityEnergy.ENERGY, Direction.NORTH).orElse(null));
    }

    @Test
    void sidelessItemAndFluidQueriesSumTheFaceContents() {
        ItemStackHandler east = items(10, 5);
        // East holds 10+5 = 15 items against west's 12, so east wins; the fluid query likewise
        // picks down's 700 mb over up's 300.
        assertSame(east, aperture(Direction.WEST, items(12), Direction.EAST, east)
                .getCapability(CapabilityItemHandler.ITEM_HANDLER_CAPABILITY, null).orElse(null));
        Tank down = tank(700);
        assertSame(down, aperture(Direction.UP, tank(300), Direction.DOWN, down)
                .getCapability(CapabilityFluidHandler.FLUID_HANDLER_CAPABILITY, null).orElse(null));
        // With no neighbours, the side-less query finds nothing.
        assertFalse(aperture().getCapability(CapabilityEnergy.ENERGY, null).isPresent());
    }

    @Test
    void cokerChambersHoldSixteenThousandMb() {
        for (CokerUnitTileEntity.CokingChamber c : new CokerUnitTileEntity().chambers) {
            // Every chamber is checked, not just the first.
            assertEquals(16000, c.getFluidCapacity());
            assertEquals(64, c.getCapacity());
        }
    }

    @Test
    void solidQuarryUsesTheFullBurnTime() {
        TileSolidQuarry q = new TileSolidQuarry();
        // The whole 1600 burn time becomes energy in one tick.
        q.setBurnTime(1600);
        assertEquals(1600, q.getEnergyInTick());
    }

    @Test
    void transferGadgetMovesTwentyItemsPerCycle() {
        ItemStackHandler src = items(15, 10), dest = new ItemStackHandler(1);
        new EntityTransferGadget(Direction.UP).tryTransferItem(new Holder(src), new Holder(dest));
        // The source holds 15+10; taking 20 empties slot 0 and leaves 5 in slot 1.
        assertEquals(20, dest.getStackInSlot(0).func_190916_E());
        assertEquals(0, src.getStackInSlot(0).func_190916_E());
        assertEquals(5, src.getStackInSlot(1).func_190916_E());
    }

    @Test
    void transferGadgetLeavesTheSourceWhenTheDestinationTakesNothing() {
        ItemStackHandler src = items(15);
        // The destination's only slot already holds 64 and takes nothing, so all 15 stay in the
        // source.
        new EntityTransferGadget(Direction.UP).tryTransferItem(new Holder(src), new Holder(items(64)));
        assertEquals(15, src.getStackInSlot(0).func_190916_E());
    }

    @Test
    void transferGadgetMovesTwoThousandMbPerCycle() {
        Tank src = tank(5000), dest = new Tank(5000);
        new EntityTransferGadget(Direction.UP).tryTransferFluid(new Holder(src), new Holder(dest));
        // From a full 5000 mb tank, 2000 move and 3000 remain.
        assertEquals(2000, dest.getFluidAmount());
        assertEquals(3000, src.getFluidAmount());
    }
}

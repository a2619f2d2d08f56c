/*
 * Drives two right-click handlers through the Forge event bus. Holding HITECH opens its menu, and
 * clicking a tank while holding COMP pours MOLTEN into it. Registry entries are created once
 * through reg, while each test gets a fresh ServerWorld, player and position. Tank installs a
 * block entity at p that exposes itself as a fluid handler on one side. click and hold build the
 * event and the held stack, and the tests read back cancellation, result type, tank contents,
 * inventory and played sounds.
 */
package dev.fennotro;

import static net.minecraftforge.fluids.capability.CapabilityFluidHandler.FLUID_HANDLER_CAPABILITY;
import static net.minecraftforge.registries.ForgeRegistries.*;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.fluid.Fluid;
import net.minecraft.inventory.container.INamedContainerProvider;
import net.minecraft.item.*;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.*;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.entity.player.PlayerInteractEvent.*;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.registries.IForgeRegistry;
import stubhost.ModLoader;
import team.chisel.api.IChiselGuiType;
import team.chisel.api.IChiselItem;

/** Hitech chisel GUI shortcut and pouring KubeJS compounds into tanks. */
class RightClickFixesTest {
    /**
     * Returns the entry already registered under id and registers v only when there is none, so
     * static setup in several test classes sharing one registry never registers an id twice.
     */
    static <T> T reg(IForgeRegistry<T> r, String id, T v) {
        T o = r.getValue(new ResourceLocation(id));
        if (o == null) r.register(new ResourceLocation(id), o = v);
        return o;
    }
    static { ModLoader.load(); }
    static final INamedContainerProvider MENU = new INamedContainerProvider() {};
    static class Hitech extends Item implements IChiselItem {
        Hitech() { super(new Item.Properties()); }
        /**
         * Every GUI type returned opens the same MENU, so the tests can identify the opened
         * provider by identity.
         */
        public IChiselGuiType getGuiType(World w, PlayerEntity p, Hand h) { return (s, hand) -> MENU; }
    }
    static final Item HITECH = reg(ITEMS, "chisel:hitech_chisel", new Hitech());
    static final Item COMP = reg(ITEMS, "kubejs:cond_comp", new Item(new Item.Properties()));
    static final Fluid MOLTEN = reg(FLUIDS, "kubejs:molten_conductive", new Fluid());
    final ServerWorld w = new ServerWorld();
    final ServerPlayerEntity sp = new ServerPlayerEntity(w);
    final BlockPos p = new BlockPos(1, 64, 1);

    /**
     * A one-slot handler that only accepts fluid: fill takes at most the remaining room, and drain
     * never gives anything back.
     */
    class Tank implements IFluidHandler {
        int room;
        FluidStack in = FluidStack.EMPTY;
        Tank(int room, Direction side) {
            this.room = room;
            // Constructing a Tank installs it at p. The capability answers only when the queried
            // side equals side, so a null side matches only an unsided query.
            w.setBlockEntity(p, new TileEntity(null) {
                @SuppressWarnings("unchecked")
                public <T> LazyOptional<T> getCapability(Capability<T> c, Direction d) {
                    return c == FLUID_HANDLER_CAPABILITY && d == side ? LazyOptional.of(() -> (T) Tank.this) : LazyOptional.empty();
                }
            });
        }
        public int getTanks() { return 1; }
        public FluidStack getFluidInTank(int t) { return in; }
        public FluidStack drain(int m, FluidAction a) { return FluidStack.EMPTY; }
        public int fill(FluidStack r, FluidAction a) {
            // Example: room 500 and a request of 1000 give n = 500. The 500-room test expects the
            // pour to be refused, so the handler must not settle for a partial fill.
            int n = Math.min(room, r.getAmount());
            // A simulate call returns n without changing in or room, so a caller can probe first
            // and then execute.
            if (a.execute()) { in = new FluidStack(r.getFluid(), in.getAmount() + n); room -= n; }
            return n;
        }
    }

    RightClickBlock click() {
        RightClickBlock e = new RightClickBlock(sp, Hand.MAIN_HAND, p, Direction.UP);
        MinecraftForge.EVENT_BUS.post(e);
        return e;
    }
    ItemStack hold(Item i) {
        // The same stack object is returned so a test can watch its count change after the click.
        ItemStack s = new ItemStack(i);
        sp.func_184611_a(Hand.MAIN_HAND, s);
        return s;
    }

    @Test void hitechChiselOpensItsMenuInsteadOfNormalUse() {
        hold(HITECH);
        RightClickItem e = new RightClickItem(sp, Hand.MAIN_HAND);
        // post returns true when the event was cancelled, so normal item use is replaced by the
        // menu and reported as SUCCESS.
        assertTrue(MinecraftForge.EVENT_BUS.post(e));
        assertEquals(ActionResultType.SUCCESS, e.getCancellationResult());
        RightClickBlock b = new RightClickBlock(sp, Hand.MAIN_HAND, p, Direction.UP);
        // The block click arrives already cancelled and must still open the menu and report
        // SUCCESS.
        b.setCanceled(true);
        MinecraftForge.EVENT_BUS.post(b);
        assertEquals(ActionResultType.SUCCESS, b.getCancellationResult());
        // One menu per event: the item click and the block click each open one.
        assertEquals(2, sp.openedMenus.size());
        assertSame(MENU, sp.openedMenus.get(0));
    }

    @Test void chiselOnClientOrOtherItemOpensNothing() {
        hold(Items.field_151069_bo);
        // With another item held, the block click stays uncancelled.
        assertFalse(click().isCanceled());
        hold(HITECH);
        // Replacing the player's world with one built with true makes this the client case, where
        // nothing may open.
        sp.field_70170_p = new World(World.field_234918_g_, true);
        assertFalse(click().isCanceled());
        assertTrue(sp.openedMenus.isEmpty());
    }

    @Test void compoundPoursIntoTankAndLeavesABottle() {
        Tank t = new Tank(4000, Direction.UP);
        ItemStack s = hold(COMP);
        RightClickBlock e = click();
        assertTrue(e.isCanceled());
        assertEquals(ActionResultType.SUCCESS, e.getCancellationResult());
        assertSame(MOLTEN, t.in.getFluid());
        // Exactly 1000 units go in, even though the tank has room for 4000.
        assertEquals(1000, t.in.getAmount());
        assertEquals(0, s.func_190916_E());
        // The held stack is used up, and inventory slot 0 now holds Items.field_151069_bo.
        assertSame(Items.field_151069_bo, sp.field_71071_by.items.get(0).func_77973_b());
        // A successful pour plays one sound.
        assertEquals(1, w.getPlayedSounds().size());
    }

    @Test void unsidedTankIsUsedAndCreativeKeepsTheCompound() {
        // With a null side the capability is only exposed unsided, so the handler must also find
        // the tank with a null direction.
        Tank t = new Tank(4000, null);
        // The test treats setGameMode(true, false) as creative: the same held stack must stay in
        // hand with its count unchanged.
        sp.setGameMode(true, false);
        ItemStack s = hold(COMP);
        assertTrue(click().isCanceled());
        assertEquals(1000, t.in.getAmount());
        assertSame(s, sp.func_184614_ca());
        assertEquals(1, s.func_190916_E());
    }

    @Test void tankWithoutRoomFor1000TakesNothing() {
        // Room for 500 is less than the fixed 1000-unit pour, so the click passes through
        // uncancelled and nothing changes: no fluid, no item spent and no sound.
        Tank t = new Tank(500, Direction.UP);
        ItemStack s = hold(COMP);
        assertFalse(click().isCanceled());
        assertTrue(t.in.isEmpty());
        assertEquals(1, s.func_190916_E());
        assertTrue(w.getPlayedSounds().isEmpty());
    }
}

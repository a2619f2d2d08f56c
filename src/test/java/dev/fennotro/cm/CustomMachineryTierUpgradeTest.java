/*
 * Tests right-click tier upgrades of Custom Machinery machines. Each test puts a machine tile with
 * a chosen id at P, gives the player two upgrade items in one hand, and posts a RightClickBlock on
 * the Forge event bus. It then checks whether the event was cancelled, its result, the last sound
 * played, the last chat message and how many items remain. Registry entries go through entry, so
 * every test reuses the same block, items, fluids and sounds. The steam case expects the tile at P
 * to be replaced by a fresh one, which only gets its upgraded id when the server runs a queued
 * task.
 */
package dev.fennotro.cm;

import static net.minecraft.util.ActionResultType.*;
import static net.minecraft.util.Hand.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import fr.frinn.custommachinery.common.init.CustomMachineTile;

import net.minecraft.block.*;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.fluid.Fluid;
import net.minecraft.item.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.*;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent.RightClickBlock;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.*;
import net.minecraftforge.items.*;
import net.minecraftforge.registries.*;
import stubhost.ModLoader;

/** Right-click tier upgrades of Custom Machinery machines (CustomMachineryTierUpgradeHandler). */
class CustomMachineryTierUpgradeTest {
    static { ModLoader.load(); }
    static final BlockPos P = new BlockPos(0, 64, 0);
    /**
     * DONE is only a prefix: assertFeedback matches it with startsWith, so text after it is not
     * checked.
     */
    static final String T1 = "kubejs:machine_upgrade_t1", DONE = "Machine successfully upgraded.";

    /**
     * Registers fresh only when the id is absent, then returns what the registry holds. A second
     * call with a new object therefore returns the first one, which keeps item and fluid
     * identities stable across tests that share the registries.
     */
    static <T> T entry(IForgeRegistry<T> reg, String id, T fresh) {
        ResourceLocation rl = new ResourceLocation(id);
        if (!reg.containsKey(rl)) reg.register(rl, fresh);
        return reg.getValue(rl);
    }

    static ResourceLocation cm(String id) {
        return new ResourceLocation("custommachinery", id);
    }

    static CustomMachineTile machineTile(String id) {
        return new CustomMachineTile(cm(id));
    }

    /** The shared machine block; placing it makes a fresh tile, as Custom Machinery's block does. */
    static final Block MACHINE = entry(ForgeRegistries.BLOCKS, "custommachinery:custom_machine_block", new Block() {
        public boolean hasTileEntity(BlockState s) { return true; }
        // The id "fresh" is what the steam test expects to find at P once the machine has been
        // rebuilt.
        public TileEntity createTileEntity(BlockState s, IBlockReader r) { return machineTile("fresh"); }
    });

    static { for (String s : new String[] {"kubejs:machine.upgrade", "kubejs:machine.error"}) entry(ForgeRegistries.SOUND_EVENTS, s, new SoundEvent(new ResourceLocation(s))); }

    /**
     * JUnit builds a new instance for each test, so every test starts with its own world, server
     * and player.
     */
    final ServerWorld w = new ServerWorld();
    final MinecraftServer server = new MinecraftServer();
    final PlayerEntity player = new PlayerEntity(w, null);

    /**
     * Calling this twice in one test puts a second tile at P for the same world, and the second
     * tile is what later clicks reach. The returned tile is kept so a test can attach handlers or
     * read its id afterwards.
     */
    CustomMachineTile machine(String id) {
        server.addLevel(w);
        w.func_180501_a(P, MACHINE.func_176223_P(), 3);
        CustomMachineTile tile = machineTile(id);
        w.setBlockEntity(P, tile);
        return tile;
    }

    RightClickBlock click(String item, Hand hand) {
        // The chosen hand always gets a new stack of 2, so a count of 1 afterwards means exactly
        // one item was used. The other hand keeps whatever an earlier click left there.
        player.func_184611_a(hand, new ItemStack(entry(ForgeRegistries.ITEMS, item, new Item(new Item.Properties())), 2));
        RightClickBlock e = new RightClickBlock(player, hand, P, Direction.UP);
        MinecraftForge.EVENT_BUS.post(e);
        return e;
    }

    /**
     * Only the newest sound and message are compared, so feedback from an earlier click in the
     * same test does not affect the check.
     */
    void assertFeedback(RightClickBlock e, ActionResultType result, String sound, String message, int count) {
        assertTrue(e.isCanceled());
        assertEquals(result, e.getCancellationResult());
        List<SoundEvent> sounds = w.getPlayedSounds();
        assertEquals(new ResourceLocation("kubejs", sound), ForgeRegistries.SOUND_EVENTS.getKey(sounds.get(sounds.size() - 1)));
        assertTrue(player.sentMessages.get(player.sentMessages.size() - 1).toString().startsWith(message));
        assertEquals(count, player.func_184614_ca().func_190916_E());
    }

    /**
     * One tank that reports 1000 units of the given fluid. Fill and drain change nothing, so the
     * contents stay the same during handling.
     */
    static IFluidHandler tank(String fluid) {
        FluidStack s = new FluidStack(entry(ForgeRegistries.FLUIDS, fluid, new Fluid()), 1000);
        return new IFluidHandler() {
            public int getTanks() { return 1; }
            public FluidStack getFluidInTank(int t) { return s; }
            public int fill(FluidStack r, FluidAction a) { return 0; }
            public FluidStack drain(int m, FluidAction a) { return FluidStack.EMPTY; }
        };
    }

    @Test
    void matchingItemUpgradesMachineInPlace() {
        CustomMachineTile tile = machine("centri01");
        // A success uses one of the two items (2 to 1) and changes the id of the same tile object
        // from centri01 to centri02.
        assertFeedback(click(T1, MAIN_HAND), SUCCESS, "machine.upgrade", DONE, 1);
        assertEquals(cm("centri02"), tile.getId());
    }

    @Test
    void offHandOrWrongTierIsIgnored() {
        machine("centri01");
        // An off-hand click is left uncancelled even when the item and machine match.
        assertFalse(click(T1, OFF_HAND).isCanceled());
        machine("extractor_steam");
        assertFalse(click("kubejs:machine_upgrade_t2", MAIN_HAND).isCanceled());
        // Main hand still holds the two t2 items from the second click, and off hand holds the two
        // T1 items from the first click.
        assertEquals(2, player.func_184614_ca().func_190916_E());
        assertEquals(2, player.func_184592_cb().func_190916_E());
    }

    @Test
    void steamMachineHoldingItemsOrOtherFluidsIsRefused() {
        ItemStackHandler items = new ItemStackHandler(1);
        items.setStackInSlot(0, new ItemStack(new Item(new Item.Properties())));
        machine("extractor_steam").setHandler(CapabilityItemHandler.ITEM_HANDLER_CAPABILITY, items);
        // A refusal cancels with FAIL but leaves the stack at 2.
        assertFeedback(click(T1, MAIN_HAND), FAIL, "machine.error", "\u00a7cMachine contains items", 2);
        // The new tile has only a lava tank and no item handler, so the fluid check alone decides.
        // The id stays extractor_steam.
        CustomMachineTile tile = machine("extractor_steam");
        tile.setHandler(CapabilityFluidHandler.FLUID_HANDLER_CAPABILITY, tank("minecraft:lava"));
        assertEquals(FAIL, click(T1, MAIN_HAND).getCancellationResult());
        assertEquals(cm("extractor_steam"), tile.getId());
    }

    @Test
    void steamMachineHoldingOnlySteamIsRebuiltThenUpgraded() {
        CustomMachineTile tile = machine("extractor_steam");
        tile.setHandler(CapabilityItemHandler.ITEM_HANDLER_CAPABILITY, new ItemStackHandler(1));
        tile.setHandler(CapabilityFluidHandler.FLUID_HANDLER_CAPABILITY, tank("mekanism:steam"));
        assertFeedback(click(T1, MAIN_HAND), SUCCESS, "machine.upgrade", DONE, 1);
        // The tile at P is now a different object with the id "fresh", which shows the block was
        // placed again rather than changed in place.
        CustomMachineTile rebuilt = (CustomMachineTile) w.func_175625_s(P);
        assertEquals(cm("fresh"), rebuilt.getId());
        // One queued task runs, and it gives the rebuilt tile the basic tier id.
        assertEquals(1, server.runPendingTasks());
        assertEquals(cm("extractor_basic"), rebuilt.getId());
    }
}

/*
 * Covers the smelt-credit ledger in SmeltEligibilityTracker and the hooks that feed and spend it.
 * Furnaces credit a total and an eligible count per smelt: the iron furnace through its private
 * smeltItem and the vanilla one through burn. Ore-tagged input counts as eligible, while
 * dust-tagged input counts only toward the total. On the server, AoAEvents caps the event's output
 * to the eligible count, exposes that cap through getThreadCap while subscribers run, and then
 * clears both counters. Two static subscribers record every AoA and Forge smelt event into SEEN,
 * so tests compare event sequences.
 */
package dev.fennotro.aoa;

import static dev.fennotro.aoa.SmeltEligibilityTracker.*;
import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import ironfurnaces.container.SlotIronFurnace;
import ironfurnaces.tileentity.BlockIronFurnaceTileBase;
import net.minecraft.block.Block;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.FurnaceRecipe;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tags.Tag;
import net.minecraft.tileentity.AbstractFurnaceTileEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.Tags;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.tslat.aoa3.event.custom.AoAEvents;
import net.tslat.aoa3.event.custom.events.ItemSmeltingEvent;
import net.tslat.aoa3.player.ability.BonusSmeltResult;
import net.tslat.aoa3.util.FluidUtil;
import stubhost.ModLoader;

class AoASmeltCreditsTest {
    /**
     * Shared by the static subscribers across tests and cleared before each one.
     */
    static final List<String> SEEN = new ArrayList<>();
    static final Item ORE = new Item(new Item.Properties()), DUST = new Item(new Item.Properties()),
            INGOT = new Item(new Item.Properties());

    static {
        ModLoader.load();
        // Registering the class subscribes the static handlers below. The next two lines tag ORE
        // and DUST, which leaves INGOT untagged for the no-credit cases.
        MinecraftForge.EVENT_BUS.register(AoASmeltCreditsTest.class);
        ((Tag<Item>) Tags.Items.ORES).add(ORE);
        ((Tag<Item>) Tags.Items.DUSTS).add(DUST);
    }

    @SubscribeEvent
    public static void aoa(ItemSmeltingEvent e) { SEEN.add(e.getOutputStack().func_190916_E() + ":" + getThreadCap()); }

    @SubscribeEvent
    public static void forge(PlayerEvent.ItemSmeltedEvent e) { SEEN.add("forge"); }

    @BeforeEach
    void clear() { SEEN.clear(); }

    /**
     * The boolean is the World's client flag, which the client-side tests set to true.
     */
    static ServerPlayerEntity player(boolean client) { return new ServerPlayerEntity(new World(World.field_234918_g_, client)); }

    static FurnaceRecipe recipe(int n) { return new FurnaceRecipe(new ResourceLocation("t:r"), ORE, new ItemStack(INGOT, n)); }

    /**
     * Slot 0 holds inputs ORE, and 0 gives an empty input slot.
     */
    static AbstractFurnaceTileEntity furnace(int inputs) {
        AbstractFurnaceTileEntity f = new AbstractFurnaceTileEntity(null);
        f.func_70299_a(0, new ItemStack(ORE, inputs));
        return f;
    }

    /**
     * smeltItem is private, so it is called reflectively with a two-ingot recipe; the credit
     * expected afterwards is that output count of 2.
     */
    static BlockIronFurnaceTileBase ironSmelt(Item input) throws Exception {
        BlockIronFurnaceTileBase f = new BlockIronFurnaceTileBase(null);
        f.func_70299_a(0, new ItemStack(input, 1));
        Method m = BlockIronFurnaceTileBase.class.getDeclaredMethod("smeltItem", IRecipe.class);
        m.setAccessible(true);
        m.invoke(f, recipe(2));
        return f;
    }

    @Test
    void ledgerAddsFurnaceCreditsAndClampsAtMax() {
        AbstractFurnaceTileEntity f = furnace(2);
        // Example: MAX_VALUE is credited and then 1 more, a sum that would overflow an int, so
        // both counters must hold at MAX_VALUE.
        f.burn(recipe(Integer.MAX_VALUE));
        f.burn(recipe(1));
        assertEquals(Integer.MAX_VALUE, getTotal(f));
        assertEquals(Integer.MAX_VALUE, getEligible(f));
    }

    @Test
    void ledgerIgnoresNonPositiveAmounts() { // no trigger passes these; the tracker's own guard
        AbstractFurnaceTileEntity f = furnace(1);
        addTotal(f, -1);
        addEligible(f, -1);
        assertEquals(0, getTotal(f));
        assertEquals(0, getEligible(f));
    }

    @Test
    void smeltEventSeesOutputCappedToEligibleThenCreditsAreConsumed() {
        AbstractFurnaceTileEntity f = furnace(1);
        addTotal(f, 5);
        addEligible(f, 3);
        // Example: with 5 total, 3 eligible and an output of 8, the subscriber sees 3 with cap 3
        // and the event is not cancelled. Afterwards the cap is null and both counters read 0.
        assertTrue(AoAEvents.firePlayerSmeltingEvent(player(false), new ItemStack(INGOT, 8), f));
        assertEquals(Arrays.asList("3:3"), SEEN);
        assertNull(getThreadCap());
        assertEquals(0, getTotal(f));
        assertEquals(0, getEligible(f));
    }

    @Test
    void smeltEventWithNoEligibleCreditIsCancelledAndUsesUpTotal() {
        AbstractFurnaceTileEntity f = furnace(1);
        addTotal(f, 4);
        // With no eligible credit the event is cancelled before any subscriber runs (false return,
        // empty SEEN), yet the total of 4 is still spent.
        assertFalse(AoAEvents.firePlayerSmeltingEvent(player(false), new ItemStack(INGOT, 8), f));
        assertEquals(0, SEEN.size());
        assertEquals(0, getTotal(f));
    }

    @Test
    void clientSmeltEventIsNeitherCappedNorConsumed() {
        AbstractFurnaceTileEntity f = furnace(1);
        addTotal(f, 5);
        addEligible(f, 3);
        // On the client the output stays 8, no cap is set and the counters are untouched.
        AoAEvents.firePlayerSmeltingEvent(player(true), new ItemStack(INGOT, 8), f);
        assertEquals(Arrays.asList("8:null"), SEEN);
        assertEquals(5, getTotal(f));
        assertEquals(3, getEligible(f));
    }

    @Test
    void candiedWaterBlockIsBuiltOnTheSourceFluidOnly() {
        // Both builders go into the same DeferredRegister. The candied block must wrap its source
        // fluid, while the toxic block keeps its flowing fluid.
        FluidUtil.Builder candied = new FluidUtil.Builder("candied_water"), toxic = new FluidUtil.Builder("toxic_water");
        DeferredRegister<Block> reg = DeferredRegister.create(ForgeRegistries.BLOCKS, "aoa3");
        candied.registerBlock(reg);
        toxic.registerBlock(reg);
        assertSame(candied.getSourceFluid(), candied.getBlockFluid());
        assertSame(toxic.getFlowingFluid(), toxic.getBlockFluid());
    }

    @Test
    void bonusSmeltGivesOneItemPerHitUpToTenOnTheServer() {
        ServerPlayerEntity p = player(false);
        MinecraftServer server = new MinecraftServer();
        p.field_70170_p.setServer(server);
        BonusSmeltResult ability = new BonusSmeltResult("a", 1F, 0F);
        // With 1F as the first float the ability handles the server event itself, so its handled
        // count stays 0. Pending server tasks run before the check, and an output of 20 leaves 10
        // items in slot 0.
        ability.handleItemSmelting(new ItemSmeltingEvent(p, new ItemStack(INGOT, 20), null));
        server.runPendingTasks();
        assertEquals(0, ability.getHandledEvents());
        assertEquals(10, p.field_71071_by.items.get(0).func_190916_E());
    }

    @Test
    void bonusSmeltOnTheClientLeavesTheOriginalHandler() {
        BonusSmeltResult ability = new BonusSmeltResult("a", 1F, 0F);
        ability.handleItemSmelting(new ItemSmeltingEvent(player(true), new ItemStack(INGOT, 8), null));
        // On the client the event passes to the original handler, which counts it once.
        assertEquals(1, ability.getHandledEvents());
    }

    @Test
    void ironFurnaceCreditsOreAsEligibleAndDustAsTotalOnly() throws Exception {
        // Both smelt the same two-ingot recipe; only the ore input earns eligible credit.
        BlockIronFurnaceTileBase ore = ironSmelt(ORE), dust = ironSmelt(DUST);
        assertEquals(2, getTotal(ore));
        assertEquals(2, getEligible(ore));
        assertEquals(2, getTotal(dust));
        assertEquals(0, getEligible(dust));
    }

    @Test
    void ironFurnaceCreditsNothingForUntaggedInput() throws Exception {
        // Untagged input does not even add to the total.
        assertEquals(0, getTotal(ironSmelt(INGOT)));
    }

    @Test
    void ironFurnaceOutputFiresAoAEventOncePerTickInsteadOfForge() {
        ServerPlayerEntity p = player(false);
        p.field_70170_p.setGameTime(100);
        BlockIronFurnaceTileBase te = new BlockIronFurnaceTileBase(null);
        SlotIronFurnace slot = new SlotIronFurnace(p, te) {{ func_75210_a(new ItemStack(INGOT, 4), 2); }};
        slot.func_190901_a(p, new ItemStack(INGOT, 4));
        // The pickup at game time 100 reports 2, the amount set through func_75210_a in the slot's
        // initializer, and no Forge event reaches SEEN.
        assertEquals(Arrays.asList("2:null"), SEEN);
        p.field_70170_p.setGameTime(101);
        slot.func_190901_a(p, new ItemStack(INGOT, 4));
        // A pickup at the next game time fires again, reporting its own count of 4.
        assertEquals(Arrays.asList("2:null", "4:null"), SEEN);
    }

    @Test
    void ironFurnaceOutputOnTheClientFiresNoEvent() {
        ServerPlayerEntity p = player(true);
        new SlotIronFurnace(p, new BlockIronFurnaceTileBase(null)).func_190901_a(p, new ItemStack(INGOT, 4));
        // Client pickups fire neither the AoA event nor the Forge event.
        assertEquals(0, SEEN.size());
    }

    @Test
    void vanillaFurnaceBurnCreditsAnOreInput() {
        AbstractFurnaceTileEntity f = furnace(1);
        f.burn(recipe(1));
        assertEquals(1, getTotal(f));
        assertEquals(1, getEligible(f));
    }

    @Test
    void vanillaFurnaceCreditsNothingWithoutRecipeOrInput() {
        AbstractFurnaceTileEntity f = furnace(1), empty = furnace(0);
        // A null recipe and an empty input slot both credit nothing.
        f.burn(null);
        empty.burn(recipe(1));
        assertEquals(0, getTotal(f));
        assertEquals(0, getTotal(empty));
    }
}

/*
 * Tests Cyclic's growth and ender-pearl enchantments. Both are registered once before all tests
 * and then read back from the registry. tool builds a damageable stack, optionally a hoe, and
 * enchants it only when the level is above zero; holding gives it to a new player. growthTick
 * seeds the world's random, places two counting plants, runs one entity update and packs plants
 * grown, hoe damage and the enchantment's update count into one string. The same setup runs on a
 * server and a client world. pearlDamage reads the damage after one right-click.
 */
package dev.fennotro.cyclic;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Collections;
import java.util.Random;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.lothrazar.cyclic.enchant.EnchantGrowth;
import com.lothrazar.cyclic.enchant.EnchantPearl;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.IGrowable;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.Hand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.ToolType;
import net.minecraftforge.event.entity.living.LivingEvent.LivingUpdateEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent.RightClickItem;
import net.minecraftforge.registries.ForgeRegistries;
import stubhost.ModLoader;

class CyclicEnchantmentsTest {
    static EnchantGrowth growth;
    static EnchantPearl pearl;

    @BeforeAll
    static void load() {
        ModLoader.load();
        growth = (EnchantGrowth) enchant("cyclic:growth", new EnchantGrowth(Enchantment.Rarity.RARE, null));
        pearl = (EnchantPearl) enchant("cyclic:ender", new EnchantPearl(Enchantment.Rarity.RARE, null));
    }

    /**
     * Returns the instance already registered under the id when there is one, so the static fields
     * always point at the registry's object. The assignment inside the call stores e as the result
     * when it was missing.
     */
    static Enchantment enchant(String id, Enchantment e) {
        Enchantment old = ForgeRegistries.ENCHANTMENTS.getValue(new ResourceLocation(id));
        if (old == null) ForgeRegistries.ENCHANTMENTS.register(new ResourceLocation(id), old = e);
        return old;
    }

    /**
     * At level 0 no enchantment is set, so e may be null. The hoe variant adds the HOE tool type
     * at level 1. Durability 100 lets damage be read as a plain number.
     */
    static ItemStack tool(boolean hoe, Enchantment e, int lvl) {
        Item.Properties p = new Item.Properties().durability(100);
        ItemStack s = new ItemStack(new Item(hoe ? p.addToolType(ToolType.HOE, 1) : p));
        if (lvl > 0) EnchantmentHelper.setEnchantments(Collections.singletonMap(e, lvl), s);
        return s;
    }

    /**
     * The coordinates 10.5, 64, 10.5 put the player inside block (10,64,10), which growthTick's
     * layout is measured from.
     */
    static PlayerEntity holding(World w, ItemStack s) {
        PlayerEntity p = new PlayerEntity(w, null);
        p.func_70107_b(10.5, 64, 10.5);
        p.func_184611_a(Hand.MAIN_HAND, s);
        return p;
    }

    @Test
    void growthAppliesToHoes() {
        ItemStack hoe = tool(true, null, 0);
        assertTrue(growth.canApplyAtEnchantingTable(hoe) && growth.func_92089_a(hoe));
    }

    @Test
    void growthRejectsNonHoes() {
        ItemStack sword = tool(false, null, 0);
        assertFalse(growth.canApplyAtEnchantingTable(sword) || growth.func_92089_a(sword));
    }

    /**
     * Both growth checks return true, so only the seeded rolls decide whether a plant grows. grown
     * counts each call to the grow method.
     */
    static class Plant extends Block implements IGrowable {
        int grown;
        public boolean func_176473_a(IBlockReader w, BlockPos p, BlockState s, boolean c) { return true; }
        public boolean func_180670_a(World w, Random r, BlockPos p, BlockState s) { return true; }
        public void func_225535_a_(ServerWorld w, Random r, BlockPos p, BlockState s) { grown++; }
    }

    /** Lvl-3 hoe held at (10,64,10); plants at corners of both layers. */
    static String growthTick(World w) {
        w.field_73012_v.setSeed(4187); // rolls 0.093 (<= 0.12 triggers), 0.112, 0.066 (< 0.15 grows)
        Plant plant = new Plant();
        // The offsets from (10,64,10) are (+6,-1,-6) and (-6,0,+6): one plant on the layer below
        // and one on the player's layer, both at the corners.
        w.setBlockAndUpdate(new BlockPos(16, 63, 4), plant.func_176223_P());
        w.setBlockAndUpdate(new BlockPos(4, 64, 16), plant.func_176223_P());
        ItemStack hoe = tool(true, growth, 3);
        growth.onEntityUpdate(new LivingUpdateEvent(holding(w, hoe)));
        // Joining the three values lets one assertEquals cover them, e.g. "2,2,0" means both
        // plants grew, the hoe took 2 damage and the update count was 0.
        return plant.grown + "," + hoe.getDamageValue() + "," + growth.getUpdates();
    }

    @Test
    void growthTickGrowsAroundAndDamagesHoeOnce() {
        assertEquals("2,2,0", growthTick(new ServerWorld()));
    }

    @Test
    void growthTickChangesNothingOnClient() {
        // On a client world nothing grows and the hoe is not damaged, so all three values stay 0.
        assertEquals("0,0,0", growthTick(new ClientWorld()));
    }

    static int pearlDamage(int lvl) {
        ItemStack s = tool(false, pearl, lvl);
        pearl.onRightClickItem(new RightClickItem(holding(new World(), s), Hand.MAIN_HAND));
        return s.getDamageValue();
    }

    @Test
    void enderPearlUseCostsDurability() {
        // One use at level 1 costs 20 of the tool's 100 durability.
        assertEquals(20, pearlDamage(1));
    }

    @Test
    void noCostWhenNoPearlIsThrown() {
        // At level 0 the tool has no enchantment, so no pearl is thrown and no durability is lost.
        assertEquals(0, pearlDamage(0));
    }
}

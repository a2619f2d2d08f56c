/*
 * Tests which blocks the Cyclic excavation enchantment breaks. breakRow enchants a durability-100
 * tool with excavation level 1, puts it in hand, lines up ten blocks east of p, and places the
 * target at p and two blocks south. It posts a BreakEvent and returns how many of the row survive.
 * It also asserts the event is not cancelled and that both target blocks stay, including the one
 * outside radius 1.
 */
package dev.fennotro.cyclic;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Collections;

import org.junit.jupiter.api.Test;

import com.lothrazar.cyclic.enchant.EnchantExcavation;

import net.minecraft.block.Block;
import net.minecraft.block.Blocks;
import net.minecraft.enchantment.*;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.Hand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.world.BlockEvent.BreakEvent;
import net.minecraftforge.registries.ForgeRegistries;
import stubhost.ModLoader;

class ExcavationBypassTest {
    static { ModLoader.load(); }
    static final ResourceLocation ORE_ID = new ResourceLocation("minecraft:redstone_ore"), EXC_ID = new ResourceLocation("cyclic:excavate");
    static {
        // The registries are shared by every test class in the run, so ids are registered only
        // when missing.
        if (!ForgeRegistries.BLOCKS.containsKey(ORE_ID)) ForgeRegistries.BLOCKS.register(ORE_ID, new Block());
        if (!ForgeRegistries.ENCHANTMENTS.containsKey(EXC_ID)) ForgeRegistries.ENCHANTMENTS.register(EXC_ID,
                new EnchantExcavation(Enchantment.Rarity.RARE, EnchantmentType.DIGGER, EquipmentSlotType.MAINHAND));
    }
    final ServerWorld w = new ServerWorld();
    final ServerPlayerEntity sp = new ServerPlayerEntity(w);
    final ItemStack tool = new ItemStack(new Item(new Item.Properties().durability(100)));
    final BlockPos p = new BlockPos(0, 20, 0);
    static Block ore() { return ForgeRegistries.BLOCKS.getValue(ORE_ID); }

    /** Excavation 1 on the tool, block b at p and p+2z, a row of 10 r east of p; returns how many of the row are left. */
    long breakRow(Block b, Block r) {
        EnchantmentHelper.setEnchantments(Collections.singletonMap(ForgeRegistries.ENCHANTMENTS.getValue(EXC_ID), 1), tool);
        sp.func_184611_a(Hand.MAIN_HAND, tool);
        for (int x = 1; x <= 10; x++) w.setBlockAndUpdate(p.func_177982_a(x, 0, 0), r.func_176223_P());
        w.setBlockAndUpdate(p, b.func_176223_P());
        w.setBlockAndUpdate(p.func_177982_a(0, 0, 2), b.func_176223_P()); // out of radius 1
        // post returns true only when the event was cancelled, so false here means the break goes
        // ahead.
        assertFalse(MinecraftForge.EVENT_BUS.post(new BreakEvent(w, p, b.func_176223_P(), sp)));
        assertSame(b, w.func_180495_p(p).func_177230_c());
        assertSame(b, w.func_180495_p(p.func_177982_a(0, 0, 2)).func_177230_c());
        long left = 0;
        // The count is a long so it can go straight into assertEquals against 10 minus an int
        // constant.
        for (int x = 1; x <= 10; x++) if (w.func_180495_p(p.func_177982_a(x, 0, 0)).func_177230_c() == r) left++;
        return left;
    }

    @Test void listedOreIsExcavatedUpToTheLevelsMaxForOneDurability() {
        // At level 1 exactly HARVEST_PER_LEVEL of the ten ores go, for a single point of
        // durability.
        assertEquals(10 - EnchantExcavation.HARVEST_PER_LEVEL, breakRow(ore(), ore()));
        assertEquals(1, tool.getDamageValue());
    }

    @Test void oreWithNoOreAroundCostsNoDurability() {
        // Breaking an ore with no ore next to it removes nothing extra and costs no durability.
        breakRow(ore(), Blocks.field_196696_di);
        assertEquals(0, tool.getDamageValue());
    }

    @Test void unlistedBlockIsNotExcavated() {
        // A block that is not an ore leaves the whole row of ten and the tool untouched.
        assertEquals(10, breakRow(Blocks.field_196696_di, Blocks.field_196696_di));
        assertEquals(0, tool.getDamageValue());
    }
}

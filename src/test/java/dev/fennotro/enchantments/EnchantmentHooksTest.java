/*
 * Tests event hooks tied to two enchantments. anvil posts an AnvilUpdateEvent with a stack of
 * books on the left and reports whether it was cancelled. shots posts an ArrowLooseEvent that may
 * already be cancelled, checks that its cancel state did not change, and counts how often that
 * exact event object appears in ShotgunHandler.HANDLED_SHOTS. ench registers a plain enchantment
 * under an id when none exists, so only the id matters to the hooks.
 */
package dev.fennotro.enchantments;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Collections;

import org.junit.jupiter.api.Test;

import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.enchantment.EnchantmentType;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AnvilUpdateEvent;
import net.minecraftforge.event.entity.player.ArrowLooseEvent;
import net.minecraftforge.registries.ForgeRegistries;
import onelemonyboi.miniutilities.items.enchantments.ShotgunHandler;
import stubhost.ModLoader;

class EnchantmentHooksTest {
    static { ModLoader.load(); }

    static final Item BOOK = Items.field_151122_aG, BOW = Items.field_151031_f;

    static Enchantment ench(String ns, String path) {
        ResourceLocation id = new ResourceLocation(ns, path);
        Enchantment e = ForgeRegistries.ENCHANTMENTS.getValue(id);
        if (e == null) {
            // An empty subclass is enough because the hooks look only at the registry id. It has
            // no equipment slots.
            e = new Enchantment(Enchantment.Rarity.RARE, EnchantmentType.BREAKABLE, new EquipmentSlotType[0]) { };
            ForgeRegistries.ENCHANTMENTS.register(e.setRegistryName(id));
        }
        return e;
    }

    static ItemStack stack(Item item, int count, Enchantment e) {
        ItemStack s = new ItemStack(item, count);
        if (e != null) EnchantmentHelper.setEnchantments(Collections.singletonMap(e, 1), s);
        return s;
    }

    static boolean anvil(int leftCount, ItemStack right) {
        return MinecraftForge.EVENT_BUS.post(new AnvilUpdateEvent(new ItemStack(BOOK, leftCount), right));
    }

    static int shots(ItemStack bow, boolean cancelled) {
        // Charge 20 and hasAmmo true. A new player and world are made for each call.
        ArrowLooseEvent e = new ArrowLooseEvent(new ServerPlayerEntity(new ServerWorld()), bow, null, 20, true);
        e.setCanceled(cancelled);
        MinecraftForge.EVENT_BUS.post(e);
        assertEquals(cancelled, e.isCanceled());
        // Each call posts a new event object, so the count covers only this shot and not entries
        // left by earlier tests.
        return Collections.frequency(ShotgunHandler.HANDLED_SHOTS, e);
    }

    @Test
    void anvilRefusesStackedInputWithStarCharged() {
        // Two books on the left with star_charged on the right: the update is cancelled.
        assertTrue(anvil(2, stack(BOOK, 1, ench("silentgear", "star_charged"))));
    }

    @Test
    void anvilAllowsSingleInputEmptyOrOtherEnchant() {
        // Each case lifts one condition (one left book, an empty right slot, another enchantment),
        // and each is allowed.
        assertFalse(anvil(1, stack(BOOK, 1, ench("silentgear", "star_charged"))));
        assertFalse(anvil(2, ItemStack.field_190927_a));
        assertFalse(anvil(2, stack(BOOK, 1, ench("a1test", "plain"))));
    }

    @Test
    void cancelledShotgunBowShotGoesToMiniUtilities() {
        // A shot that was already cancelled, from a bow with shotgun, is recorded once.
        assertEquals(1, shots(stack(BOW, 1, ench("miniutilities", "shotgun")), true));
    }

    @Test
    void onlyCancelledShotgunBowShotsAreHandedOn() {
        // No record if the shot was not cancelled, if the bow has no enchantment, or if the
        // enchanted item is a book.
        assertEquals(0, shots(stack(BOW, 1, ench("miniutilities", "shotgun")), false));
        assertEquals(0, shots(stack(BOW, 1, null), true));
        assertEquals(0, shots(stack(BOOK, 1, ench("miniutilities", "shotgun")), true));
    }
}

/*
 * Checks boss_tools oxygen handling for players inside an oxygen bubble, and the electric blast
 * furnace's side rules for inserting, listing and extracting slots. Each machine check repeats the
 * same call on the base ItemStackToItemStackTileEntity or
 * ItemStackToItemStackTileEntityMultiRecipe to show that only the blast furnace differs.
 */
package dev.fennotro.machines;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import boss_tools_giselle_addon.common.tile.ElectricBlastFurnaceTileEntity;
import boss_tools_giselle_addon.common.tile.ItemStackToItemStackTileEntityMultiRecipe;
import com.mojang.authlib.GameProfile;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.EffectInstance;
import net.minecraft.util.Direction;
import net.minecraft.util.RegistryKey;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.registry.Registry;
import net.minecraft.world.World;
import net.mrscauthd.boss_tools.ModInnet;
import net.mrscauthd.boss_tools.crafting.ItemStackToItemStackRecipe;
import net.mrscauthd.boss_tools.events.OxygenSystem;
import net.mrscauthd.boss_tools.machines.tile.ItemStackToItemStackTileEntity;
import stubhost.ModLoader;

class BossToolsMachinesTest {
    static {
        ModLoader.load();
    }

    static final RegistryKey<World> MOON = RegistryKey.func_240903_a_(Registry.field_239699_ae_, new ResourceLocation("boss_tools", "moon"));
    static final Item ORE = new Item(new Item.Properties());
    static final ItemStack EMPTY = ItemStack.field_190927_a;

    /** Air after one OxygenSystem call for a player with 10 air. */
    static int airAfter(World w, boolean inBubble) {
        // When inBubble is set, ModInnet.OXYGEN_EFFECT is added for 100 ticks before air is set to
        // 10.
        PlayerEntity p = new PlayerEntity(w, new GameProfile(UUID.randomUUID(), "a4"));
        if (inBubble) p.addEffect(new EffectInstance(ModInnet.OXYGEN_EFFECT.get(), 100));
        p.func_70050_g(10);
        // One direct call; the result shows whether air was filled to 300 or dropped to 5.
        OxygenSystem.OxygenSystem(p);
        return p.func_70086_ai();
    }

    static <T extends ItemStackToItemStackTileEntityMultiRecipe> T withRecipe(T machine) {
        // Registers ORE with an empty output, which is enough for input checks.
        machine.addRecipe(new ItemStackToItemStackRecipe(ORE, EMPTY));
        return machine;
    }

    static List<Integer> slots(ItemStackToItemStackTileEntity machine, Direction face) {
        List<Integer> list = new ArrayList<>();
        machine.getSlotsForFace(face, list);
        return list;
    }

    @Test
    void oxygenBubbleFillsAirAndSkipsTheOxygenSystem() {
        // A server-side moon world with the effect fills air to 300.
        assertEquals(300, airAfter(new World(MOON, false), true));
        // A space-world check that throws counts as a space world.
        assertEquals(300, airAfter(new World(null, false), true));
    }

    @Test
    void oxygenSystemRunsOnClientOrOutsideABubble() {
        // A client world, or a server world without the effect, lets the oxygen system run and
        // leaves 5 of the 10.
        assertEquals(5, airAfter(new World(MOON, true), true));
        assertEquals(5, airAfter(new World(MOON, false), false));
    }

    @Test
    void blastFurnaceTakesRecipeInputsFromEverySide() {
        ElectricBlastFurnaceTileEntity ebf = withRecipe(new ElectricBlastFurnaceTileEntity(0, 2));
        // Slot 0 accepts an item only if a recipe takes it, while the base multi-recipe class
        // refuses even ORE when no face is given.
        assertTrue(ebf.onCanInsertItem(0, new ItemStack(ORE), null));
        assertFalse(ebf.onCanInsertItem(0, new ItemStack(new Item(new Item.Properties())), null));
        assertFalse(withRecipe(new ItemStackToItemStackTileEntityMultiRecipe(0, 2)).onCanInsertItem(0, new ItemStack(ORE), null));
    }

    @Test
    void blastFurnaceListsIngredientAndOutputOnEveryFaceOnce() {
        ElectricBlastFurnaceTileEntity ebf = new ElectricBlastFurnaceTileEntity(0, 2);
        // Every face lists both slots once, with UP giving 0 then 2 and DOWN giving 2 then 0,
        // while the base machine lists only 0 on UP.
        assertEquals(Arrays.asList(0, 2), slots(ebf, Direction.UP));
        assertEquals(Arrays.asList(2, 0), slots(ebf, Direction.DOWN));
        assertEquals(Arrays.asList(0), slots(new ItemStackToItemStackTileEntity(0, 2), Direction.UP));
    }

    @Test
    void blastFurnaceOutputExtractsFromEverySide() {
        ElectricBlastFurnaceTileEntity ebf = new ElectricBlastFurnaceTileEntity(0, 2);
        // Slot 2 extracts upward and slot 0 refuses downward; the base machine refuses slot 2
        // upward.
        assertTrue(ebf.func_180461_b(2, EMPTY, Direction.UP));
        assertFalse(ebf.func_180461_b(0, EMPTY, Direction.DOWN));
        assertFalse(new ItemStackToItemStackTileEntity(0, 2).func_180461_b(2, EMPTY, Direction.UP));
    }
}

/*
 * Exercises client-side handlers: a PlaySoundEvent filter for certain wrd music, fixed hover names
 * for listed items, the chisel preview's light manager, and a relay highlight effect that must not
 * render. inWorld swaps Minecraft's field_71441_e for the given ClientWorld while the code runs.
 * It restores the old value in finally, so a failing assertion cannot leave a world behind for
 * later tests.
 */
package dev.fennotro.client;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import hellfirepvp.astralsorcery.common.crafting.recipe.altar.effect.BuiltInEffectTraitRelayHighlight;
import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.SimpleSound;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraft.world.World;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.common.MinecraftForge;
import stubhost.ModLoader;
import team.chisel.client.gui.GuiHitechChisel.FakeBlockAccess;

class ClientSoundsNamesAndRenderTest {
    @BeforeAll
    static void load() { ModLoader.load(); }

    static void inWorld(ClientWorld w, Runnable r) {
        Minecraft mc = Minecraft.func_71410_x();
        ClientWorld old = mc.field_71441_e;
        mc.field_71441_e = w;
        try {
            r.run();
        } finally {
            mc.field_71441_e = old;
        }
    }

    static boolean muted(String id, SoundCategory cat, ClientWorld w) {
        PlaySoundEvent e = new PlaySoundEvent(new SimpleSound(new ResourceLocation(id), cat, 1, 1));
        inWorld(w, () -> MinecraftForge.EVENT_BUS.post(e));
        // A sound counts as muted when a handler has set the result sound to null.
        return e.getResultSound() == null;
    }

    @Test
    void wrdDungeonMusicMutedInOverworld() {
        // The default ClientWorld mutes these suffixed ids under MUSIC and RECORDS; the bare
        // wrd:themaw below is not muted.
        assertTrue(muted("wrd:themaw_test", SoundCategory.MUSIC, new ClientWorld()));
        assertTrue(muted("wrd:snaketemple_test", SoundCategory.RECORDS, new ClientWorld()));
    }

    @Test
    void wrdMusicPlaysInOtherCategoryDimensionOrWithoutWorld() {
        assertFalse(muted("wrd:themaw_test", SoundCategory.AMBIENT, new ClientWorld()));
        // A ClientWorld built with World.field_234919_h_, a null world, a non-music category or
        // the bare id each let the sound play.
        assertFalse(muted("wrd:themaw_test", SoundCategory.MUSIC, new ClientWorld(World.field_234919_h_)));
        assertFalse(muted("wrd:themaw_test", SoundCategory.MUSIC, null));
        assertFalse(muted("wrd:themaw", SoundCategory.MUSIC, new ClientWorld()));
    }

    static ITextComponent name(String id) {
        Item item = new Item(new Item.Properties());
        if (id != null) item.setRegistryName(new ResourceLocation(id));
        // Hover name of a fresh item registered under id; a null id leaves the item unregistered.
        return new ItemStack(item).getHoverName();
    }

    @Test
    void listedItemsGetFixedNames() {
        // One fix yields literal text and the other a translation key, so each cast fails if the
        // component type differs.
        assertEquals("Small Pressure Tank", ((StringTextComponent) name("ironjetpacks:tier_0_cell")).getText());
        assertEquals("Mystic Ore Wand", ((TranslationTextComponent) name("farlanders:mystic_wand_ore")).getKey());
    }

    @Test
    void otherOrUnnamedItemsKeepTheirName() {
        assertEquals("item.ironjetpacks.tier_1_cell", name("ironjetpacks:tier_1_cell").getString());
        assertEquals("item.unregistered", name(null).getString());
    }

    @Test
    void chiselPreviewUsesLiveLightManager() {
        ClientWorld w = new ClientWorld();
        // With a world loaded, the preview must reuse that world's own light manager object.
        inWorld(w, () -> assertSame(w.func_225524_e_(), new FakeBlockAccess(null).getLightManager()));
    }

    @Test
    void chiselPreviewBuildsOwnLightManagerWithoutWorld() {
        // With no world loaded, the preview still builds a light manager of its own.
        inWorld(null, () -> assertNotNull(new FakeBlockAccess(null).getLightManager()));
    }

    @Test
    void altarRelayHighlightNeverRenders() {
        BuiltInEffectTraitRelayHighlight fx = new BuiltInEffectTraitRelayHighlight();
        fx.onTESR(new TileEntity(null), 0.5f);
        // Neither a real tile nor null renders anything, so the counter stays 0.
        fx.onTESR(null, 0f);
        assertEquals(0, fx.getRenderCount());
    }
}

/*
 * Cancels four specific tracks on the client when they play in the music or records category while
 * a world is loaded in the checked dimension; any other sound passes through unchanged.
 */
package dev.fennotro.wrd;

import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.ISound;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.util.RegistryKey;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.world.World;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Registered on the Forge bus for the client distribution only, so this handler is not run on a
 * dedicated server.
 */
@Mod.EventBusSubscriber(modid = "ddss2_patcher", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class WrdDungeonMusicSilencer {

    private static final ResourceLocation THEMAW          = new ResourceLocation("wrd", "themaw_test");
    private static final ResourceLocation TEMPLE_OF_RA    = new ResourceLocation("wrd", "templeofra_test");
    private static final ResourceLocation AQUATIC_SHRINE   = new ResourceLocation("wrd", "aquaticshrine_test");
    private static final ResourceLocation SNAKE_TEMPLE     = new ResourceLocation("wrd", "snaketemple_test");

    @SubscribeEvent
    public static void onPlaySound(PlaySoundEvent event) {
        ISound sound = event.getSound();
        // Each early return leaves the event untouched, so the sound plays normally.
        if (sound == null) return;

        SoundCategory cat = sound.func_184365_d();
        // Other categories are ignored even if a sound shares one of these ids.
        if (cat != SoundCategory.RECORDS && cat != SoundCategory.MUSIC) return;

        ResourceLocation id = sound.func_147650_b();
        if (id == null) return;

        // Both namespace and path must match.
        if (!id.equals(THEMAW) && !id.equals(TEMPLE_OF_RA) && !id.equals(AQUATIC_SHRINE) && !id.equals(SNAKE_TEMPLE)) return;

        Minecraft mc = Minecraft.func_71410_x();
        ClientWorld world = mc.field_71441_e;
        // With no world loaded, for example on the title screen, these tracks still play.
        if (world == null) return;

        // Only silence these dungeon tracks while in the overworld
        RegistryKey<World> dim = world.func_234923_W_();
        if (dim == World.field_234918_g_) {
            // Setting a null result sound is what stops playback.
            event.setResultSound(null);
        }
    }
}

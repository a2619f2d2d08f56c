// Stand-in for Minecraft 1.16.5 Minecraft: the client singleton; tests set its public fields.
package net.minecraft.client;

import net.minecraft.client.audio.SoundHandler;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.world.ClientWorld;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    /** The client world, null when none is loaded. */
    public ClientWorld field_71441_e;
    /** The local player, null when none. */
    public ClientPlayerEntity field_71439_g;
    public final GameRenderer field_71460_t = new GameRenderer();
    private final SoundHandler soundManager = new SoundHandler();

    public static Minecraft func_71410_x() {
        return INSTANCE;
    }

    public SoundHandler func_147118_V() {
        return soundManager;
    }
}

// Stand-in for Minecraft 1.16.5 SimpleSound: a sound id with category, volume and pitch.
package net.minecraft.client.audio;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;

public class SimpleSound implements ISound {
    private final ResourceLocation location;
    private final SoundCategory source;
    /**
     * Volume and pitch are stored but never read back here, unlike Minecraft's sounds, which
     * expose them; only the id and category can be queried.
     */
    private final float volume;
    private final float pitch;

    public SimpleSound(ResourceLocation location, SoundCategory source, float volume, float pitch) {
        this.location = location;
        this.source = source;
        this.volume = volume;
        this.pitch = pitch;
    }

    /** A user-interface sound (category MASTER). */
    public static SimpleSound func_184371_a(SoundEvent sound, float pitch) {
        return new SimpleSound(sound.func_187503_a(), SoundCategory.MASTER, 0.25F, pitch);
    }

    @Override
    public ResourceLocation func_147650_b() {
        return location;
    }

    @Override
    public SoundCategory func_184365_d() {
        return source;
    }
}

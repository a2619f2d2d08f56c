// Stand-in for Minecraft 1.16.5 EffectInstance: an effect with a duration and amplifier on an entity.
package net.minecraft.potion;

public class EffectInstance {
    private final Effect effect;
    private final int duration;
    private final int amplifier;

    public EffectInstance(Effect effect, int duration, int amplifier) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public EffectInstance(Effect effect, int duration) {
        this(effect, duration, 0);
    }

    public Effect getEffect() {
        return effect;
    }
}

// Stand-in for Minecraft 1.16.5 Effect: a registry entry for a status effect (kind and colour).
package net.minecraft.potion;

import net.minecraftforge.registries.ForgeRegistryEntry;

public class Effect extends ForgeRegistryEntry<Effect> {
    private final EffectType category;
    private final int color;

    public Effect(EffectType category, int color) {
        this.category = category;
        this.color = color;
    }

    public EffectType getCategory() {
        return category;
    }

    public int getColor() {
        return color;
    }
}

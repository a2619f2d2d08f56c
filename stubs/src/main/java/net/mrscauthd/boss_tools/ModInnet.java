// Stand-in for Boss Tools ModInnet: the mod's registered content handles.
package net.mrscauthd.boss_tools;

import net.minecraft.potion.Effect;
import net.minecraft.potion.EffectType;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.RegistryObject;

public class ModInnet {
    private static final ResourceLocation OXYGEN_EFFECT_ID = new ResourceLocation("boss_tools", "oxygen_effect");
    private static final Effect OXYGEN = new Effect(EffectType.BENEFICIAL, 0x6FD3FF).setRegistryName(OXYGEN_EFFECT_ID);

    /**
     * get() always returns this fixed instance with no registry lookup.
     */
    public static final RegistryObject<Effect> OXYGEN_EFFECT = new RegistryObject<>(OXYGEN_EFFECT_ID, () -> OXYGEN);
}

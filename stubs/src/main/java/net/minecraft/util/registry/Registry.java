// Stand-in for Minecraft 1.16.5 Registry: only the registry keys the mod names.
package net.minecraft.util.registry;

import net.minecraft.util.RegistryKey;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

public abstract class Registry<T> {
    /** Key of the dimension (world) registry. */
    public static final RegistryKey<Registry<World>> field_239699_ae_ =
            RegistryKey.func_240904_a_(new ResourceLocation("minecraft", "dimension"));
}

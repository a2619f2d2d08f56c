// Stand-in for Forge IForgeRegistry: entries keyed by registry name.
package net.minecraftforge.registries;

import java.util.Collection;

import net.minecraft.util.ResourceLocation;

public interface IForgeRegistry<T> {

    /** Registers an entry under its own registry name (it must be a ForgeRegistryEntry with a name). */
    void register(T value);

    /** Registers an entry under the given name, also setting it as the entry's registry name if it has none. */
    void register(ResourceLocation key, T value);

    /** For an unknown name: the default entry of a defaulted registry (blocks: air), else null. */
    T getValue(ResourceLocation key);

    /** The name the entry was registered under, or null. */
    ResourceLocation getKey(T value);

    boolean containsKey(ResourceLocation key);

    Collection<T> getValues();

    Class<T> getRegistrySuperType();
}

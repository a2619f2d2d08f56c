// Stand-in for Minecraft 1.16.5 RegistryKey: a (registry, location) pair, interned so keys compare with ==.
package net.minecraft.util;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.util.registry.Registry;

public class RegistryKey<T> {
    private static final Map<String, RegistryKey<?>> VALUES = new HashMap<>();

    private final ResourceLocation registryName;
    private final ResourceLocation location;

    private RegistryKey(ResourceLocation registryName, ResourceLocation location) {
        this.registryName = registryName;
        this.location = location;
    }

    /** Key of the entry {@code location} in the registry named by {@code registryKey}. */
    public static <T> RegistryKey<T> func_240903_a_(RegistryKey<? extends Registry<T>> registryKey, ResourceLocation location) {
        return create(registryKey.location, location);
    }

    /** Key that names a registry itself. */
    public static <T> RegistryKey<Registry<T>> func_240904_a_(ResourceLocation registryName) {
        return create(new ResourceLocation("minecraft", "root"), registryName);
    }

    @SuppressWarnings("unchecked")
    private static synchronized <T> RegistryKey<T> create(ResourceLocation registryName, ResourceLocation location) {
        String k = registryName + ":" + location;
        RegistryKey<?> key = VALUES.get(k);
        if (key == null) {
            key = new RegistryKey<T>(registryName, location);
            VALUES.put(k, key);
        }
        return (RegistryKey<T>) key;
    }

    /** Location of the entry. */
    public ResourceLocation func_240901_a_() {
        return location;
    }

    @Override
    public String toString() {
        return "ResourceKey[" + registryName + " / " + location + "]";
    }
}

// Stand-in for Forge ForgeRegistry: a registry backed by a LinkedHashMap plus a reverse identity map;
// a defaulted registry answers its default entry for an unknown name.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.util.ResourceLocation;

public class ForgeRegistry<T> implements IForgeRegistry<T> {

    private final ResourceLocation name;
    private final Class<T> superType;
    private final Map<ResourceLocation, T> byName = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> byValue = new IdentityHashMap<>();
    private final ResourceLocation defaultKey;

    public ForgeRegistry(ResourceLocation name, Class<T> superType) {
        this(name, superType, null);
    }

    public ForgeRegistry(ResourceLocation name, Class<T> superType, ResourceLocation defaultKey) {
        this.name = name;
        this.superType = superType;
        this.defaultKey = defaultKey;
    }

    public ResourceLocation getRegistryName() {
        return name;
    }

    @Override
    public synchronized void register(T value) {
        ResourceLocation key = value instanceof ForgeRegistryEntry ? ((ForgeRegistryEntry<?>) value).getRegistryName() : null;
        if (key == null) {
            throw new IllegalArgumentException("Entry has no registry name: " + value);
        }
        put(key, value);
    }

    @Override
    public synchronized void register(ResourceLocation key, T value) {
        if (value instanceof ForgeRegistryEntry && ((ForgeRegistryEntry<?>) value).getRegistryName() == null) {
            ((ForgeRegistryEntry<?>) value).setRegistryName(key);
        }
        put(key, value);
    }

    private void put(ResourceLocation key, T value) {
        // A name or object registered twice silently replaces the earlier mapping here, while
        // Forge's registry rejects such duplicates with IllegalArgumentException unless overrides
        // are allowed.
        T old = byName.put(key, value);
        if (old != null) byValue.remove(old);
        byValue.put(value, key);
    }

    /** Forge IForgeRegistryModifiable: drops the entry under this name; returns it, or null. */
    public synchronized T remove(ResourceLocation key) {
        T old = byName.remove(key);
        if (old != null) byValue.remove(old);
        return old;
    }

    @Override
    public synchronized T getValue(ResourceLocation key) {
        T value = byName.get(key);
        return value != null || defaultKey == null ? value : byName.get(defaultKey);
    }

    @Override
    public synchronized ResourceLocation getKey(T value) {
        // An unknown object gives null even in a defaulted registry, where Forge answers the
        // default key.
        return byValue.get(value);
    }

    @Override
    public synchronized boolean containsKey(ResourceLocation key) {
        return byName.containsKey(key);
    }

    @Override
    public synchronized Collection<T> getValues() {
        return Collections.unmodifiableCollection(new java.util.ArrayList<>(byName.values()));
    }

    @Override
    public Class<T> getRegistrySuperType() {
        return superType;
    }

    @Override
    public String toString() {
        return "ForgeRegistry[" + name + ", " + byName.size() + " entries]";
    }
}

// Stand-in for Minecraft 1.16.5 Tag: a named, mutable set of values (tests add values with add).
package net.minecraft.tags;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.util.ResourceLocation;

public class Tag<T> implements ITag.INamedTag<T> {
    private final ResourceLocation name;
    private final Set<T> values = new LinkedHashSet<>();

    public Tag(ResourceLocation name) {
        this.name = name;
    }

    /**
     * Minecraft's tags cannot change after loading; this stub lets values be added.
     */
    public Tag<T> add(T value) {
        values.add(value);
        return this;
    }

    @Override
    public boolean func_230235_a_(T value) {
        return values.contains(value);
    }

    @Override
    public List<T> getValues() {
        return new ArrayList<>(values);
    }

    @Override
    public ResourceLocation getName() {
        return name;
    }

    @Override
    public String toString() {
        return "Tag[" + name + "]";
    }
}

// Stand-in for Minecraft 1.16.5 tag collection: a map of id to Tag.
package net.minecraft.tags;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.util.ResourceLocation;

public class TagCollection<T> {
    private final Map<ResourceLocation, Tag<T>> tags = new LinkedHashMap<>();

    /** The tag with this id, or null. */
    public ITag<T> func_199921_b(ResourceLocation id) {
        return tags.get(id);
    }

    /** Drops the tag with this id (tests restore the collection). */
    public synchronized void remove(ResourceLocation id) {
        tags.remove(id);
    }

    /** The tag with this id, created empty when missing. */
    public synchronized Tag<T> getOrCreate(ResourceLocation id) {
        Tag<T> t = tags.get(id);
        if (t == null) {
            t = new Tag<>(id);
            tags.put(id, t);
        }
        return t;
    }
}

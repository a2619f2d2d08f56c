// Stand-in for Minecraft 1.16.5 ItemTags: the item tag collection and the named item tags.
package net.minecraft.tags;

import net.minecraft.item.Item;
import net.minecraft.util.ResourceLocation;

public class ItemTags {
    private static final TagCollection<Item> COLLECTION = new TagCollection<>();

    /** minecraft:logs. */
    public static final ITag.INamedTag<Item> field_200038_h = func_199901_a("minecraft:logs");

    /** The named tag (created empty when new; the same object for the same id). */
    public static ITag.INamedTag<Item> func_199901_a(String id) {
        return COLLECTION.getOrCreate(new ResourceLocation(id));
    }

    /** The item tag collection. */
    public static TagCollection<Item> func_199901_b() {
        return COLLECTION;
    }
}

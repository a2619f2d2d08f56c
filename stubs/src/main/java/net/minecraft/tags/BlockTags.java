// Stand-in for Minecraft 1.16.5 BlockTags: the block tag collection and the named block tags.
package net.minecraft.tags;

import net.minecraft.block.Block;
import net.minecraft.util.ResourceLocation;

public class BlockTags {
    private static final TagCollection<Block> COLLECTION = new TagCollection<>();

    /** minecraft:logs. */
    public static final ITag.INamedTag<Block> field_200031_h = create("minecraft:logs");

    /** The named tag (created empty when new; the same object for the same id). */
    private static ITag.INamedTag<Block> create(String id) {
        return COLLECTION.getOrCreate(new ResourceLocation(id));
    }
}

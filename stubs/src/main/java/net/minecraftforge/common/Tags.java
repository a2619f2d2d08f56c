// Stand-in for Forge Tags: the forge: item tags the mod checks.
package net.minecraftforge.common;

import net.minecraft.item.Item;
import net.minecraft.tags.ITag;
import net.minecraft.tags.ItemTags;

public class Tags {

    /**
     * Holds only five forge item tags, where Forge declares many more.
     */
    public static class Items {
        public static final ITag.INamedTag<Item> COBBLESTONE = tag("cobblestone");
        public static final ITag.INamedTag<Item> DUSTS = tag("dusts");
        public static final ITag.INamedTag<Item> NETHERRACK = tag("netherrack");
        public static final ITag.INamedTag<Item> ORES = tag("ores");
        public static final ITag.INamedTag<Item> SAND = tag("sand");

        private static ITag.INamedTag<Item> tag(String name) {
            return ItemTags.func_199901_a("forge:" + name);
        }
    }
}

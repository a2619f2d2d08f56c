// Stand-in for Minecraft 1.16.5 ITag: a set of values (blocks, items, ...).
package net.minecraft.tags;

import java.util.List;

import net.minecraft.util.ResourceLocation;

public interface ITag<T> {
    /** Whether the value is in the tag. */
    boolean func_230235_a_(T value);

    /** All values in the tag. */
    List<T> getValues();

    /** A tag with a name. */
    interface INamedTag<T> extends ITag<T> {
        ResourceLocation getName();
    }
}

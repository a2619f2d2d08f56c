// Stand-in for Minecraft 1.16.5 BlockStateProperties: the shared properties the mod names.
package net.minecraft.state.properties;

import net.minecraft.state.EnumProperty;

public class BlockStateProperties {
    /** Upper or lower half of a two-block-high block. */
    public static final EnumProperty<DoubleBlockHalf> field_208163_P =
            EnumProperty.func_177709_a("half", DoubleBlockHalf.class);
}

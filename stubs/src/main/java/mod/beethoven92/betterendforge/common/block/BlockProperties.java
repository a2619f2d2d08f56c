// Stand-in for BetterEnd Forge BlockProperties: block-state properties shared by BetterEnd blocks.
package mod.beethoven92.betterendforge.common.block;

import net.minecraft.state.EnumProperty;

public class BlockProperties {
    public static final EnumProperty<TripleShape> TRIPLE_SHAPE = EnumProperty.func_177709_a("shape", TripleShape.class);

    /** Which part of a three-block-tall block a state is. */
    public enum TripleShape {
        TOP,
        MIDDLE,
        BOTTOM
    }
}

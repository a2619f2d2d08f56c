// Stand-in for Minecraft 1.16.5 BlockState: a block with property values, interned per block.
package net.minecraft.block;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.block.material.Material;
import net.minecraft.state.Property;
import net.minecraft.tags.ITag;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockReader;

public class BlockState {
    private final Block block;
    private final Map<Property<?>, Comparable<?>> values;

    BlockState(Block block, Map<Property<?>, Comparable<?>> values) {
        this.block = block;
        this.values = values;
    }

    /** The block. */
    public Block func_177230_c() {
        return block;
    }

    /** Reads a property value; throws if this state has no such property. */
    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T func_177229_b(Property<T> property) {
        Comparable<?> v = values.get(property);
        if (v == null) {
            throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + this);
        }
        return (T) v;
    }

    /** The (interned) state with the property set to the value. */
    public <T extends Comparable<T>, V extends T> BlockState func_206870_a(Property<T> property, V value) {
        Map<Property<?>, Comparable<?>> copy = new HashMap<>(values);
        copy.put(property, value);
        return block.stateFor(copy);
    }

    /** Whether this state has the property. */
    public boolean func_235901_b_(Property<?> property) {
        return values.containsKey(property);
    }

    /** Whether this is a state of the block. */
    public boolean func_203425_a(Block other) {
        return block == other;
    }

    /** Whether the block is in the tag. */
    public boolean func_235714_a_(ITag<Block> tag) {
        return tag.func_230235_a_(block);
    }

    public Material func_185904_a() {
        return block.getMaterial();
    }

    /** Whether this is air. */
    public boolean func_196958_f() {
        return block.getMaterial() == Material.field_151579_a;
    }

    /** Forge: whether this is air at the position. */
    public boolean isAir(IBlockReader world, BlockPos pos) {
        return func_196958_f();
    }

    /** Hardness (destroy time) of the block. */
    public float func_185887_b(IBlockReader world, BlockPos pos) {
        return block.getHardness();
    }

    /** Forge: whether this state carries a tile entity. */
    public boolean hasTileEntity() {
        return block.hasTileEntity(this);
    }

    @Override
    public String toString() {
        return "Block{" + block.getRegistryName() + "}" + (values.isEmpty() ? "" : values.toString());
    }
}

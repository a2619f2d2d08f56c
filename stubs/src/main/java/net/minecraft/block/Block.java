// Stand-in for Minecraft 1.16.5 Block: a registry entry with a material, a hardness and interned block states.
package net.minecraft.block;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.block.material.Material;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.state.Property;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.World;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistryEntry;

public class Block extends ForgeRegistryEntry<Block> {
    /** One BlockState per distinct set of property values (so states compare with ==). */
    private final Map<Map<Property<?>, Comparable<?>>, BlockState> states = new HashMap<>();
    private final Material material;
    private float hardness;
    private BlockState defaultState;

    public Block() {
        this(new Material(false, true));
    }

    public Block(Material material) {
        this(material, 1.0F);
    }

    public Block(Material material, float hardness) {
        this.material = material;
        this.hardness = hardness;
        this.defaultState = stateFor(Collections.<Property<?>, Comparable<?>>emptyMap());
    }

    /** The interned state with exactly these property values. */
    BlockState stateFor(Map<Property<?>, Comparable<?>> values) {
        BlockState s = states.get(values);
        if (s == null) {
            Map<Property<?>, Comparable<?>> copy = Collections.unmodifiableMap(new HashMap<>(values));
            s = new BlockState(this, copy);
            states.put(copy, s);
        }
        return s;
    }

    /** Sets the default state (subclasses call it with their properties' starting values). */
    protected final void registerDefaultState(BlockState state) {
        this.defaultState = state;
    }

    /** Default state. Declared here because the mod looks it up with getDeclaredMethod. */
    public BlockState func_176223_P() {
        return defaultState;
    }

    public Material getMaterial() {
        return material;
    }

    public float getHardness() {
        return hardness;
    }

    /** The item registered under this block's id (air when there is none). */
    public Item func_199767_j() {
        Item item = getRegistryName() == null ? null : ForgeRegistries.ITEMS.getValue(getRegistryName());
        return item != null ? item : Items.field_190931_a;
    }

    /** Forge: whether a state of this block carries a tile entity. */
    public boolean hasTileEntity(BlockState state) {
        return false;
    }

    /** Forge: makes the tile entity for a state (null when the block has none). */
    public TileEntity createTileEntity(BlockState state, IBlockReader world) {
        return null;
    }

    /** Drops the stack into the world at the position (adds an item entity). */
    public static void func_180635_a(World world, BlockPos pos, ItemStack stack) {
        if (world == null || stack == null || stack.func_190926_b()) return;
        world.func_217376_c(new ItemEntity(world, pos.func_177958_n() + 0.5D, pos.func_177956_o() + 0.5D,
                pos.func_177952_p() + 0.5D, stack));
    }

    @Override
    public String toString() {
        return "Block{" + getRegistryName() + "}";
    }
}

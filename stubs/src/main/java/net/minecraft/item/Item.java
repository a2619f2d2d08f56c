// Stand-in for Minecraft 1.16.5 Item: a registry entry with stack size, durability, tool types and food flag from its Properties.
package net.minecraft.item;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.block.BlockState;
import net.minecraft.tags.ITag;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraftforge.common.ToolType;
import net.minecraftforge.registries.ForgeRegistryEntry;

public class Item extends ForgeRegistryEntry<Item> {
    private final int maxStackSize;
    private final int maxDamage;
    private final Food foodProperties;
    private final Map<ToolType, Integer> toolClasses;
    private final Set<ResourceLocation> tagIds = new java.util.HashSet<>();

    public Item(Item.Properties properties) {
        this.maxStackSize = properties.maxStackSize;
        this.maxDamage = properties.maxDamage;
        this.foodProperties = properties.food;
        this.toolClasses = new HashMap<>(properties.toolClasses);
    }

    public int getMaxStackSize() {
        return maxStackSize;
    }

    public int getMaxDamage() {
        return maxDamage;
    }

    /** Is edible: true when the properties had food. */
    public boolean func_219971_r() {
        return foodProperties != null;
    }

    /** Whether the item is in the tag. */
    public boolean func_206844_a(ITag<Item> tag) {
        return tag.func_230235_a_(this);
    }

    /** Forge: ids of the item tags this item is in (tests add to it). */
    public Set<ResourceLocation> getTags() {
        return tagIds;
    }

    /** Forge: the tool types this item counts as. */
    public Set<ToolType> getToolTypes(ItemStack stack) {
        return Collections.unmodifiableSet(toolClasses.keySet());
    }

    /** Mining speed of this item on the state; plain items mine at 1. */
    public float getDestroySpeed(ItemStack stack, BlockState state) {
        return 1.0F;
    }

    public String getDescriptionId() {
        ResourceLocation id = getRegistryName();
        return id == null ? "item.unregistered" : "item." + id.func_110624_b() + "." + id.func_110623_a().replace('/', '.');
    }

    public ITextComponent getName(ItemStack stack) {
        return new TranslationTextComponent(getDescriptionId());
    }

    @Override
    public String toString() {
        return "Item{" + getRegistryName() + "}";
    }

    public static class Properties {
        private int maxStackSize = 64;
        private int maxDamage;
        private Food food;
        private final Map<ToolType, Integer> toolClasses = new HashMap<>();

        public Properties stacksTo(int size) {
            this.maxStackSize = size;
            return this;
        }

        /** Gives the item durability; damageable items stack to 1. */
        public Properties durability(int damage) {
            this.maxDamage = damage;
            this.maxStackSize = 1;
            return this;
        }

        public Properties food(Food food) {
            this.food = food;
            return this;
        }

        public Properties addToolType(ToolType type, int level) {
            toolClasses.put(type, level);
            return this;
        }
    }
}

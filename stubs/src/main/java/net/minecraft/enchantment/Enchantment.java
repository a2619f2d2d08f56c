// Stand-in for Minecraft 1.16.5 Enchantment: a registry entry with rarity, item category and slots.
package net.minecraft.enchantment;

import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistryEntry;

public abstract class Enchantment extends ForgeRegistryEntry<Enchantment> {
    private final Enchantment.Rarity rarity;
    public final EnchantmentType category;
    private final EquipmentSlotType[] slots;

    protected Enchantment(Enchantment.Rarity rarity, EnchantmentType type, EquipmentSlotType[] slots) {
        this.rarity = rarity;
        this.category = type;
        this.slots = slots;
    }

    public EquipmentSlotType[] getSlots() {
        return slots;
    }

    /** Whether the enchantment may go on the stack; here any non-empty stack, subclasses narrow it. */
    public boolean func_92089_a(ItemStack stack) {
        return !stack.func_190926_b();
    }

    /** Forge: enchanting-table check, by default the same as func_92089_a. */
    public boolean canApplyAtEnchantingTable(ItemStack stack) {
        return func_92089_a(stack);
    }

    public enum Rarity {
        COMMON,
        UNCOMMON,
        RARE,
        VERY_RARE
    }
}

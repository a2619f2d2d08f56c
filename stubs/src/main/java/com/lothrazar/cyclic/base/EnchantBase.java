// Stand-in for Cyclic EnchantBase: common base of Cyclic's enchantments.
package com.lothrazar.cyclic.base;

import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.enchantment.EnchantmentType;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ItemStack;

public abstract class EnchantBase extends Enchantment {

    protected EnchantBase(Enchantment.Rarity rarityIn, EnchantmentType typeIn, EquipmentSlotType... slots) {
        super(rarityIn, typeIn, slots);
    }

    /** Level of this enchantment on the tool, 0 when absent. */
    protected int getCurrentLevelTool(ItemStack stack) {
        return stack.func_190926_b() ? 0 : EnchantmentHelper.func_77506_a(this, stack);
    }

    public boolean canApplyAtEnchantingTable(ItemStack stack) {
        return this.func_92089_a(stack);
    }

    public boolean func_92089_a(ItemStack stack) {
        return !stack.func_190926_b();
    }
}

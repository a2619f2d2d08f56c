// Stand-in for Cyclic EnchantPearl: right-clicking an item with it throws an ender pearl.
package com.lothrazar.cyclic.enchant;

import com.lothrazar.cyclic.base.EnchantBase;

import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.EnchantmentType;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ItemStack;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.Event;

public class EnchantPearl extends EnchantBase {
    private int pearlsThrown;

    public EnchantPearl(Enchantment.Rarity rarityIn, EnchantmentType typeIn, EquipmentSlotType... slots) {
        super(rarityIn, typeIn, slots);
    }

    /** With the enchantment on the used item, a pearl is thrown (counted here) and the use is denied. */
    public void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        ItemStack stack = event.getItemStack();
        if (stack.func_190926_b()) return;
        int level = getCurrentLevelTool(stack);
        if (level <= 0) return;
        this.pearlsThrown++;
        event.setResult(Event.Result.DENY);
    }
}

// Stand-in for Minecraft 1.16.5 Inventory: a plain list-backed IInventory.
package net.minecraft.inventory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.minecraft.item.ItemStack;

public class Inventory implements IInventory {
    private final List<ItemStack> items;

    public Inventory(int size) {
        this.items = new ArrayList<>(Collections.nCopies(size, ItemStack.field_190927_a));
    }

    public Inventory(ItemStack... stacks) {
        this.items = new ArrayList<>(Arrays.asList(stacks));
    }

    @Override
    public int func_70302_i_() {
        return items.size();
    }

    @Override
    public ItemStack func_70301_a(int slot) {
        return slot >= 0 && slot < items.size() ? items.get(slot) : ItemStack.field_190927_a;
    }

    /**
     * Unlike Minecraft, this neither trims an oversized stack nor calls setChanged.
     */
    public void setItem(int slot, ItemStack stack) {
        items.set(slot, stack);
    }
}

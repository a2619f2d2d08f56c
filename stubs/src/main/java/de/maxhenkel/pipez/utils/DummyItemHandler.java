// Stand-in for Pipez DummyItemHandler: an item handler with no slots that accepts and gives nothing.
package de.maxhenkel.pipez.utils;

import net.minecraft.item.ItemStack;
import net.minecraftforge.items.IItemHandler;

public class DummyItemHandler implements IItemHandler {
    public static final DummyItemHandler INSTANCE = new DummyItemHandler();

    @Override
    public int getSlots() {
        return 0;
    }

    @Override
    public ItemStack getStackInSlot(int slot) {
        return ItemStack.field_190927_a;
    }

    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        return stack;
    }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        return ItemStack.field_190927_a;
    }
}

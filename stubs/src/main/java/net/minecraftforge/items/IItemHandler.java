// Stand-in for Forge IItemHandler: an inventory of slots that items can be inserted into and taken from.
package net.minecraftforge.items;

import net.minecraft.item.ItemStack;

public interface IItemHandler {

    int getSlots();

    ItemStack getStackInSlot(int slot);

    /** Returns what did not fit; with simulate nothing changes. */
    ItemStack insertItem(int slot, ItemStack stack, boolean simulate);

    /** Returns what was (or would be) taken; with simulate nothing changes. */
    ItemStack extractItem(int slot, int amount, boolean simulate);
}

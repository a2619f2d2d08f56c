// Stand-in for Simple Storage Network CapabilityConnectableLink: a network link that inserts into the inventory it faces.
package com.lothrazar.storagenetwork.capability;

import net.minecraft.item.ItemStack;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemHandlerHelper;

public class CapabilityConnectableLink {
    private IItemHandler inventory;

    public void setInventory(IItemHandler inventory) {
        this.inventory = inventory;
    }

    public IItemHandler getInventory() {
        return inventory;
    }

    /** Returns what could not be inserted; without an inventory nothing is inserted. */
    public ItemStack insertStack(ItemStack stack, boolean simulate) {
        if (inventory == null) {
            return stack;
        }
        return ItemHandlerHelper.insertItemStacked(inventory, stack, simulate);
    }
}

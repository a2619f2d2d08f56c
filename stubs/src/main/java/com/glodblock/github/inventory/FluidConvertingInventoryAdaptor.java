// Stand-in for AE2 Fluid Crafting FluidConvertingInventoryAdaptor: wraps the item adaptor of a machine that also takes fluids.
package com.glodblock.github.inventory;

import appeng.util.InventoryAdaptor;
import appeng.util.inv.IInventoryDestination;

import net.minecraft.item.ItemStack;

public class FluidConvertingInventoryAdaptor extends InventoryAdaptor {
    private final InventoryAdaptor invItems;

    public FluidConvertingInventoryAdaptor(InventoryAdaptor invItems) {
        this.invItems = invItems;
    }

    @Override
    public ItemStack simulateRemove(int amount, ItemStack filter, IInventoryDestination destination) {
        return invItems == null ? ItemStack.field_190927_a : invItems.simulateRemove(amount, filter, destination);
    }

    @Override
    public ItemStack addItems(ItemStack toBeAdded) {
        return invItems == null ? toBeAdded : invItems.addItems(toBeAdded);
    }
}

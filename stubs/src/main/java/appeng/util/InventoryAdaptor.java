// Stand-in for AE2 InventoryAdaptor: uniform access to a neighbouring inventory.
package appeng.util;

import appeng.util.inv.IInventoryDestination;

import net.minecraft.item.ItemStack;

public abstract class InventoryAdaptor {
    /** What a removal of up to amount items matching filter (empty = any) would give, without removing. */
    public abstract ItemStack simulateRemove(int amount, ItemStack filter, IInventoryDestination destination);

    /** Inserts the stack; returns what did not fit. */
    public abstract ItemStack addItems(ItemStack toBeAdded);
}

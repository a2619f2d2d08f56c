// Stand-in for AE2 AdaptorItemHandler: an InventoryAdaptor over a Forge item handler.
package appeng.util.inv;

import appeng.util.InventoryAdaptor;

import net.minecraft.item.ItemStack;
import net.minecraftforge.items.IItemHandler;

public class AdaptorItemHandler extends InventoryAdaptor {
    protected final IItemHandler itemHandler;

    public AdaptorItemHandler(IItemHandler itemHandler) {
        this.itemHandler = itemHandler;
    }

    @Override
    public ItemStack simulateRemove(int amount, ItemStack filter, IInventoryDestination destination) {
        for (int slot = 0; slot < itemHandler.getSlots(); slot++) {
            ItemStack inSlot = itemHandler.getStackInSlot(slot);
            if (inSlot.func_190926_b()) {
                continue;
            }
            if (!filter.func_190926_b() && inSlot.func_77973_b() != filter.func_77973_b()) {
                continue;
            }
            if (destination != null && !destination.canInsert(inSlot)) {
                continue;
            }
            ItemStack extracted = itemHandler.extractItem(slot, amount, true);
            if (!extracted.func_190926_b()) {
                return extracted;
            }
        }
        return ItemStack.field_190927_a;
    }

    @Override
    public ItemStack addItems(ItemStack toBeAdded) {
        ItemStack left = toBeAdded;
        for (int slot = 0; slot < itemHandler.getSlots() && !left.func_190926_b(); slot++) {
            left = itemHandler.insertItem(slot, left, false);
        }
        return left;
    }
}

// Stand-in for AE2 DualityInterface: an ME interface pushing patterns into the adaptor of the machine it faces.
package appeng.helpers;

import appeng.api.networking.crafting.ICraftingPatternDetails;
import appeng.util.InventoryAdaptor;

import net.minecraft.inventory.CraftingInventory;
import net.minecraft.item.ItemStack;

public class DualityInterface {
    /** Adaptor of the neighbouring machine; null when nothing is attached. */
    private InventoryAdaptor adaptor;

    public DualityInterface(InventoryAdaptor adaptor) {
        this.adaptor = adaptor;
    }

    public void setAdaptor(InventoryAdaptor adaptor) {
        this.adaptor = adaptor;
    }

    /** Busy when anything can be taken back out of the neighbour. */
    public boolean isBusy() {
        InventoryAdaptor ad = this.adaptor;
        if (ad == null) {
            return false;
        }
        return !ad.simulateRemove(1, ItemStack.field_190927_a, null).func_190926_b();
    }

    /** Pushes every stack of the pattern's table into the neighbour; refuses while the neighbour still holds items. */
    public boolean pushPattern(ICraftingPatternDetails patternDetails, CraftingInventory table) {
        InventoryAdaptor ad = this.adaptor;
        if (ad == null) {
            return false;
        }
        if (!ad.simulateRemove(1, ItemStack.field_190927_a, null).func_190926_b()) {
            return false;
        }
        for (int slot = 0; slot < table.func_70302_i_(); slot++) {
            ItemStack stack = table.func_70301_a(slot);
            if (!stack.func_190926_b()) {
                ad.addItems(stack.func_77946_l());
            }
        }
        return true;
    }
}

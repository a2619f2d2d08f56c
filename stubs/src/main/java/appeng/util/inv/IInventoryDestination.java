// Stand-in for AE2 IInventoryDestination: says whether a destination can take a stack.
package appeng.util.inv;

import net.minecraft.item.ItemStack;

public interface IInventoryDestination {
    boolean canInsert(ItemStack stack);
}

// Stand-in for PneumaticCraft IOHelper: moves items between item handlers.
package me.desht.pneumaticcraft.common.util;

import net.minecraft.item.ItemStack;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemHandlerHelper;

public class IOHelper {

    /** Moves one item from the first source slot whose item the destination accepts; true if one moved. */
    public static boolean transferOneItem(IItemHandler from, IItemHandler to) {
        for (int slot = 0; slot < from.getSlots(); slot++) {
            ItemStack simulated = from.extractItem(slot, 1, true);
            if (simulated.func_190926_b()) {
                continue;
            }
            if (!ItemHandlerHelper.insertItemStacked(to, simulated, true).func_190926_b()) {
                continue;
            }
            ItemStack extracted = from.extractItem(slot, 1, false);
            ItemHandlerHelper.insertItemStacked(to, extracted, false);
            return true;
        }
        return false;
    }
}

// Stand-in for Industrial Foregoing ItemStackUtils: item-stack helpers.
package com.buuz135.industrial.utils;

import net.minecraft.item.ItemStack;
import net.minecraftforge.items.ItemStackHandler;

public final class ItemStackUtils {
    private ItemStackUtils() {
    }

    /** True when every slot holds as much as it can. */
    public static boolean isInventoryFull(ItemStackHandler handler) {
        for (int slot = 0; slot < handler.getSlots(); slot++) {
            ItemStack stack = handler.getStackInSlot(slot);
            if (stack.func_190926_b()) {
                return false;
            }
            if (stack.func_190916_E() < Math.min(handler.getSlotLimit(slot), stack.func_77976_d())) {
                return false;
            }
        }
        return true;
    }
}

// Stand-in for Forge ItemHandlerHelper: inserting stacks into item handlers and handing items to players.
package net.minecraftforge.items;

import java.util.Objects;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;

public class ItemHandlerHelper {

    /** Tries every slot in order; returns what is left. */
    public static ItemStack insertItem(IItemHandler dest, ItemStack stack, boolean simulate) {
        if (dest == null || stack.func_190926_b()) return stack;
        for (int i = 0; i < dest.getSlots(); i++) {
            stack = dest.insertItem(i, stack, simulate);
            if (stack.func_190926_b()) return ItemStack.field_190927_a;
        }
        return stack;
    }

    /** Fills slots already holding a matching stack first, then empty slots; returns what is left. */
    public static ItemStack insertItemStacked(IItemHandler inventory, ItemStack stack, boolean simulate) {
        if (inventory == null || stack.func_190926_b()) return stack;
        for (int i = 0; i < inventory.getSlots(); i++) {
            if (canItemStacksStack(inventory.getStackInSlot(i), stack)) {
                stack = inventory.insertItem(i, stack, simulate);
                if (stack.func_190926_b()) return ItemStack.field_190927_a;
            }
        }
        for (int i = 0; i < inventory.getSlots(); i++) {
            if (inventory.getStackInSlot(i).func_190926_b()) {
                stack = inventory.insertItem(i, stack, simulate);
                if (stack.func_190926_b()) return ItemStack.field_190927_a;
            }
        }
        return stack;
    }

    /** Same item and same tag (counts are not compared). */
    public static boolean canItemStacksStack(ItemStack a, ItemStack b) {
        if (a.func_190926_b() || b.func_190926_b() || a.func_77973_b() != b.func_77973_b()) return false;
        return Objects.equals(a.func_77978_p(), b.func_77978_p());
    }

    public static ItemStack copyStackWithSize(ItemStack stack, int size) {
        if (size == 0) return ItemStack.field_190927_a;
        ItemStack copy = stack.func_77946_l();
        copy.func_190920_e(size);
        return copy;
    }

    /** Puts the stack into the player's inventory; whatever does not fit is dropped at the player. */
    public static void giveItemToPlayer(PlayerEntity player, ItemStack stack) {
        if (stack.func_190926_b()) return;
        if (!player.func_191521_c(stack) && !stack.func_190926_b()) {
            player.func_71019_a(stack, false);
        }
    }
}

// Stand-in for Minecraft 1.16.5 PlayerInventory: 36 main slots, 4 armor slots and the off hand.
package net.minecraft.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;

public class PlayerInventory implements IInventory {
    public final List<ItemStack> items = new ArrayList<>(Collections.nCopies(36, ItemStack.field_190927_a));
    public final List<ItemStack> armor = new ArrayList<>(Collections.nCopies(4, ItemStack.field_190927_a));
    public final List<ItemStack> offhand = new ArrayList<>(Collections.nCopies(1, ItemStack.field_190927_a));
    public final PlayerEntity player;
    /** Index of the selected hotbar slot (0..8). */
    public int selected;
    /** How often func_70296_d (setChanged) was called. */
    public int changeCount;

    public PlayerInventory(PlayerEntity player) {
        this.player = player;
    }

    public ItemStack getSelected() {
        return items.get(selected);
    }

    @Override
    public int func_70302_i_() {
        return items.size() + armor.size() + offhand.size();
    }

    @Override
    public ItemStack func_70301_a(int slot) {
        List<ItemStack> list = listFor(slot);
        return list == null ? ItemStack.field_190927_a : list.get(indexIn(slot));
    }

    public void setItem(int slot, ItemStack stack) {
        List<ItemStack> list = listFor(slot);
        if (list != null) {
            list.set(indexIn(slot), stack == null ? ItemStack.field_190927_a : stack);
        }
    }

    /** Merges into stacks of the same item first, then fills empty main slots; the stack shrinks by what fit. */
    public boolean add(ItemStack stack) {
        if (stack.func_190926_b()) {
            return false;
        }
        // Merges only into main slots in index order; Minecraft tries the selected hotbar slot and
        // then the off hand before the main slots.
        for (int i = 0; i < items.size() && !stack.func_190926_b(); i++) {
            ItemStack here = items.get(i);
            if (!here.func_190926_b() && ItemStack.isSameItemSameTags(here, stack)) {
                int move = Math.min(stack.func_190916_E(), here.func_77976_d() - here.func_190916_E());
                if (move > 0) {
                    here.func_190917_f(move);
                    stack.func_190918_g(move);
                }
            }
        }
        for (int i = 0; i < items.size() && !stack.func_190926_b(); i++) {
            if (items.get(i).func_190926_b()) {
                int move = Math.min(stack.func_190916_E(), stack.func_77976_d());
                ItemStack part = stack.func_77946_l();
                part.func_190920_e(move);
                items.set(i, part);
                stack.func_190918_g(move);
            }
        }
        return stack.func_190926_b();
    }

    public void func_70296_d() {
        changeCount++;
    }

    private List<ItemStack> listFor(int slot) {
        if (slot < 0) {
            return null;
        }
        if (slot < items.size()) {
            return items;
        }
        if (slot < items.size() + armor.size()) {
            return armor;
        }
        if (slot < func_70302_i_()) {
            return offhand;
        }
        return null;
    }

    private int indexIn(int slot) {
        if (slot < items.size()) {
            return slot;
        }
        if (slot < items.size() + armor.size()) {
            return slot - items.size();
        }
        return slot - items.size() - armor.size();
    }
}

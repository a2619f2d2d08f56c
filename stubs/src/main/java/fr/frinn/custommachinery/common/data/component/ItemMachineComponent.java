// Stand-in for Custom Machinery ItemMachineComponent: one item slot of a machine, with id, mode, capacity and filter.
package fr.frinn.custommachinery.common.data.component;

import java.util.HashSet;
import java.util.Set;

import fr.frinn.custommachinery.api.component.ComponentIOMode;
import fr.frinn.custommachinery.common.data.component.variant.item.ItemComponentVariant;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

public class ItemMachineComponent {
    private final String id;
    private final ComponentIOMode mode;
    private final int capacity;
    /** Items named by the filter; with whitelist false they are refused, otherwise only they are accepted. */
    private final Set<Item> filter = new HashSet<>();
    private boolean whitelist;
    private ItemComponentVariant variant;
    private ItemStack stack = ItemStack.field_190927_a;

    public ItemMachineComponent(String id, ComponentIOMode mode, int capacity) {
        this.id = id;
        this.mode = mode;
        this.capacity = capacity;
    }

    public String getId() {
        return id;
    }

    public ComponentIOMode getMode() {
        return mode;
    }

    public int getCapacity() {
        return capacity;
    }

    public ItemComponentVariant getVariant() {
        return variant;
    }

    public void setVariant(ItemComponentVariant variant) {
        this.variant = variant;
    }

    public void setFilter(Set<Item> items, boolean whitelist) {
        this.filter.clear();
        this.filter.addAll(items);
        this.whitelist = whitelist;
    }

    public boolean isItemValid(ItemStack stack) {
        // The variant is never consulted here, while the real component also asks its variant
        // whether the item is valid; for example, with an empty filter and whitelist false every
        // item passes.
        return filter.contains(stack.func_77973_b()) == whitelist;
    }

    public ItemStack getItemStack() {
        return stack;
    }

    public void setItemStack(ItemStack stack) {
        this.stack = stack;
    }

    /** Room for the stack's item, by item only. */
    public int getSpaceForItem(ItemStack incoming) {
        if (!isItemValid(incoming)) {
            return 0;
        }
        int limit = Math.min(incoming.func_77976_d(), capacity);
        if (stack.func_190926_b()) {
            return limit;
        }
        if (stack.func_77973_b() != incoming.func_77973_b()) {
            return 0;
        }
        return Math.max(limit - stack.func_190916_E(), 0);
    }

    public void insert(ItemStack incoming) {
        if (stack.func_190926_b()) {
            stack = incoming.func_77946_l();
        } else {
            stack.func_190917_f(incoming.func_190916_E());
        }
    }

    public ItemStack extract(int amount) {
        if (stack.func_190926_b() || amount <= 0) {
            return ItemStack.field_190927_a;
        }
        ItemStack taken = stack.func_77946_l();
        int count = Math.min(amount, stack.func_190916_E());
        taken.func_190920_e(count);
        stack.func_190918_g(count);
        return taken;
    }
}

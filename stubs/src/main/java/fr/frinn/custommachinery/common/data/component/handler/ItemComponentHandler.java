// Stand-in for Custom Machinery ItemComponentHandler: exposes a machine's item slots as one item handler and fills outputs.
package fr.frinn.custommachinery.common.data.component.handler;

import java.util.ArrayList;
import java.util.List;

import fr.frinn.custommachinery.api.component.IMachineComponentManager;
import fr.frinn.custommachinery.common.data.component.ItemMachineComponent;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraftforge.items.IItemHandler;

public class ItemComponentHandler extends AbstractComponentHandler<ItemMachineComponent> implements IItemHandler {
    private final List<ItemMachineComponent> inputs = new ArrayList<>();
    private final List<ItemMachineComponent> outputs = new ArrayList<>();

    public ItemComponentHandler(IMachineComponentManager manager) {
        super(manager);
    }

    /** Adds a slot; it also joins the input and/or output list by its mode. */
    @Override
    public void addComponent(ItemMachineComponent component) {
        super.addComponent(component);
        if (component.getMode().isInput()) {
            inputs.add(component);
        }
        if (component.getMode().isOutput()) {
            outputs.add(component);
        }
    }

    /** Puts recipe output items into the output slots, in list order. */
    public void addToOutputs(String slotId, Item item, int amount, CompoundNBT nbt) {
        int remaining = amount;
        for (ItemMachineComponent output : outputs) {
            if (remaining <= 0) {
                break;
            }
            if (slotId != null && !slotId.isEmpty() && !slotId.equals(output.getId())) {
                continue;
            }
            ItemStack template = new ItemStack(item);
            // The template is built from the item alone, so nbt is never compared with what the
            // slot already holds, while the real handler passes the NBT into its space check.
            int toInsert = Math.min(output.getSpaceForItem(template), remaining);
            if (toInsert <= 0) {
                continue;
            }
            ItemStack insertStack = new ItemStack(item, toInsert);
            if (nbt != null) {
                insertStack.func_77982_d(nbt.func_74737_b());
            }
            output.insert(insertStack);
            remaining -= toInsert;
        }
        if (getManager() != null) {
            getManager().markDirty();
        }
    }

    public int getSlots() {
        return getComponents().size();
    }

    public ItemStack getStackInSlot(int slot) {
        return getComponents().get(slot).getItemStack();
    }

    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        ItemMachineComponent component = getComponents().get(slot);
        if (stack.func_190926_b() || !component.getMode().isInput()) {
            return stack;
        }
        int toInsert = Math.min(component.getSpaceForItem(stack), stack.func_190916_E());
        if (toInsert <= 0) {
            return stack;
        }
        if (!simulate) {
            ItemStack inserted = stack.func_77946_l();
            inserted.func_190920_e(toInsert);
            component.insert(inserted);
        }
        ItemStack rest = stack.func_77946_l();
        rest.func_190918_g(toInsert);
        return rest;
    }

    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        ItemMachineComponent component = getComponents().get(slot);
        if (!component.getMode().isOutput()) {
            return ItemStack.field_190927_a;
        }
        if (simulate) {
            ItemStack current = component.getItemStack();
            if (current.func_190926_b() || amount <= 0) {
                return ItemStack.field_190927_a;
            }
            ItemStack copy = current.func_77946_l();
            copy.func_190920_e(Math.min(amount, current.func_190916_E()));
            return copy;
        }
        return component.extract(amount);
    }

    public int getSlotLimit(int slot) {
        return getComponents().get(slot).getCapacity();
    }

    public boolean isItemValid(int slot, ItemStack stack) {
        return getComponents().get(slot).isItemValid(stack);
    }
}

/*
 * Replaces ItemComponentHandler.addToOutputs, spreading amount units of item over the output
 * components in list order. A component is used only when it passes the slot-id, NBT and item
 * predicates and when getSpaceForItem reports room for a template carrying nbt. Each chosen
 * component receives min(space, remaining). Any remainder left after the last component is neither
 * inserted nor returned. The manager, when present, is marked dirty after every call, even if
 * nothing was inserted.
 */
package dev.fennotro.mixin.custommachinery;

import fr.frinn.custommachinery.api.component.IMachineComponentManager;
import fr.frinn.custommachinery.common.data.component.ItemMachineComponent;
import fr.frinn.custommachinery.common.data.component.handler.AbstractComponentHandler;
import fr.frinn.custommachinery.common.data.component.handler.ItemComponentHandler;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(value = ItemComponentHandler.class, remap = false)
public abstract class ItemComponentHandler_FixNBTOutputsMixin {

    @Shadow
    @Final
    private List<ItemMachineComponent> outputs;


    /**
     * Distributes output items over the matching output slots, only stacking onto
     * slots whose item and NBT match the incoming item.
     */
    @Overwrite
    public void addToOutputs(String slotId, Item item, int amount, @Nullable CompoundNBT nbt) {
        // Liczba itemów do włożenia
        AtomicInteger remaining = new AtomicInteger(amount);

        // Pobierz raz maxStackSize wzorcowego itemu
        int maxStackSize = new net.minecraft.item.ItemStack(item).func_77976_d();

        // A null or empty slotId matches every output; otherwise only the component whose getId()
        // equals it matches.
        Predicate<ItemMachineComponent> filterIds = recipeOutput -> slotId == null || slotId.isEmpty() || slotId.equals(recipeOutput.getId());
        // A missing or empty nbt lets any output pass. So does an output whose stored stack
        // reports func_190926_b(). Otherwise the stored stack's func_77978_p() tag must equal nbt.
        Predicate<ItemMachineComponent> filterNBT = recipeOutput -> {
            if (nbt == null || nbt.isEmpty()) return true;
            net.minecraft.item.ItemStack stack = recipeOutput.getItemStack();
            if (stack.func_190926_b()) return true;
            return nbt.equals(stack.func_77978_p());
        };

        // Rejects an output holding a different item, or one already at min(maxStackSize,
        // capacity). For example, with maxStackSize 64 and capacity 32, a stored count of 32 is
        // skipped.
        Predicate<ItemMachineComponent> filterItem = recipeOutput -> {
            net.minecraft.item.ItemStack stack = recipeOutput.getItemStack();
            if (stack.func_190926_b()) return true;
            if (stack.func_77973_b() != item) return false;
            return stack.func_190916_E() < Math.min(maxStackSize, recipeOutput.getCapacity());
        };

        // List order decides where units go first. For example, amount 100 over two matching
        // components that each report space 64 puts 64 in the first and 36 in the second.
        for (ItemMachineComponent recipeOutput : outputs) {
            if (remaining.get() <= 0) break;
            if (!filterIds.test(recipeOutput) || !filterNBT.test(recipeOutput) || !filterItem.test(recipeOutput)) continue;

            // Kalkuluj ile można włożyć bez faktycznego INSERT
            net.minecraft.item.ItemStack template = new net.minecraft.item.ItemStack(item);
            // The template carries nbt so that getSpaceForItem compares tags as well as items.
            if (nbt != null && !nbt.isEmpty()) {
                template.func_77982_d(nbt.func_74737_b());
            }
            int space = recipeOutput.getSpaceForItem(template);
            if (space <= 0) continue; // brak miejsca w tym outpucie

            // Insert dokładnie tyle ile potrzebne
            int toInsert = Math.min(space, remaining.get());
            if (toInsert <= 0) continue;

            net.minecraft.item.ItemStack insertStack = new net.minecraft.item.ItemStack(item, toInsert);
            if (nbt != null && !nbt.isEmpty()) {
                insertStack.func_77982_d(nbt.func_74737_b());
            }

            recipeOutput.insert(insertStack);
            // The count assumes insert accepted all toInsert units, which relies on the space
            // check above.
            remaining.addAndGet(-toInsert);
        }

        // The cast goes through Object because this class declares no relation to
        // AbstractComponentHandler.
        IMachineComponentManager manager = ((AbstractComponentHandler) (Object) this).getManager();
        if (manager != null) {
            manager.markDirty();
        }
    }
}

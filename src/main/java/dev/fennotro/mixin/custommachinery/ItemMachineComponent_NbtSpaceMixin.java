/*
 * Replaces ItemMachineComponent.getSpaceForItem, which addToOutputs calls with a tagged template
 * before each insert. It returns 0 for an item rejected by isItemValid, for a different stored
 * item, or for mismatched tags. Otherwise it returns the room left under
 * min(incoming.func_77976_d(), getCapacity()).
 */
package dev.fennotro.mixin.custommachinery;

import fr.frinn.custommachinery.common.data.component.ItemMachineComponent;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(value = ItemMachineComponent.class, remap = false)
public abstract class ItemMachineComponent_NbtSpaceMixin {

    @Shadow public abstract boolean isItemValid(ItemStack stack);
    @Shadow public abstract ItemStack getItemStack();
    @Shadow public abstract int getCapacity();

    /**
     * Returns no space when the incoming stack's NBT differs from the stored
     * stack's NBT.
     */
    @Overwrite
    public int getSpaceForItem(ItemStack incoming) {
        if (!isItemValid(incoming)) return 0;

        ItemStack current = getItemStack();
        // When func_190926_b() is true, tags are not compared and the full limit is returned, for
        // example min(64, 16) = 16.
        if (current.func_190926_b()) {
            return Math.min(incoming.func_77976_d(), getCapacity());
        }

        if (current.func_77973_b() != incoming.func_77973_b()) return 0;

        CompoundNBT incomingTag = incoming.func_77978_p();
        CompoundNBT currentTag = current.func_77978_p();
        // A tagged incoming stack needs the same tag; an untagged one needs an untagged stack.
        if (incomingTag != null && !incomingTag.isEmpty()) {
            if (currentTag == null || !incomingTag.equals(currentTag)) {
                return 0;
            }
        } else if (currentTag != null && !currentTag.isEmpty()) {
            // A missing tag and an empty tag count alike on both sides.
            return 0;
        }

        int maxStack = incoming.func_77976_d();
        int limit = Math.min(maxStack, getCapacity());
        int space = limit - current.func_190916_E();

        // Clamped at 0 when the stored count already exceeds the limit, for example 40 stored
        // under a limit of 32.
        return Math.max(space, 0);
    }
}

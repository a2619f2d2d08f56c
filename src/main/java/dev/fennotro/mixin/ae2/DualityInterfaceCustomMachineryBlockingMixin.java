/*
 * Makes DualityInterface treat an attached custom machine as occupied even when its simulated
 * removal finds nothing. Both redirects call the real simulateRemove first and keep any result
 * that fails func_190926_b. Otherwise they unwrap the adaptor through the two accessors to an
 * ItemComponentHandler. isBusy gets the marker stack when that machine has a current recipe, and
 * pushPattern also gets it when an occupied input slot accepts one of the pattern's items.
 */
package dev.fennotro.mixin.ae2;

import appeng.api.networking.crafting.ICraftingPatternDetails;
import appeng.helpers.DualityInterface;
import appeng.util.InventoryAdaptor;
import appeng.util.inv.AdaptorItemHandler;
import appeng.util.inv.IInventoryDestination;

import fr.frinn.custommachinery.api.component.ComponentIOMode;
import fr.frinn.custommachinery.common.data.component.ItemMachineComponent;
import fr.frinn.custommachinery.common.data.component.handler.ItemComponentHandler;
import fr.frinn.custommachinery.common.data.component.variant.item.UpgradeItemComponentVariant;
import fr.frinn.custommachinery.common.init.CustomMachineTile;

import net.minecraft.inventory.CraftingInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraftforge.items.IItemHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(value = DualityInterface.class, remap = false)
public abstract class DualityInterfaceCustomMachineryBlockingMixin {

    // Non-empty stack returned to make the interface treat the machine as busy.
    @Unique
    private static final ItemStack ddss2$CUSTOM_MACHINERY_BUSY =
            new ItemStack(Items.field_221803_eL);

    /**
     * Applies to every matching simulateRemove call in isBusy; require = 1 makes the mixin fail to
     * apply if no such call is found.
     */
    @Redirect(method = "isBusy", at = @At(value = "INVOKE", target = "Lappeng/util/InventoryAdaptor;simulateRemove(ILnet/minecraft/item/ItemStack;Lappeng/util/inv/IInventoryDestination;)Lnet/minecraft/item/ItemStack;"), remap = false, require = 1)
    private ItemStack ddss2$checkActiveCustomMachine(InventoryAdaptor adaptor, int amount, ItemStack filter, IInventoryDestination destination) {
        ItemStack original = adaptor.simulateRemove(amount, filter, destination);
        if (!original.func_190926_b()) {
            return original;
        }

        ItemComponentHandler handler = ddss2$getCustomMachineryHandler(adaptor);
        return handler != null && ddss2$isRecipeActive(handler) ? ddss2$CUSTOM_MACHINERY_BUSY : original;
    }

    /**
     * After the call's own arguments, the handler takes pushPattern's arguments, which gives it
     * the pattern's crafting inventory to check against the machine's inputs.
     */
    @Redirect(method = "pushPattern", at = @At(value = "INVOKE", target = "Lappeng/util/InventoryAdaptor;simulateRemove(ILnet/minecraft/item/ItemStack;Lappeng/util/inv/IInventoryDestination;)Lnet/minecraft/item/ItemStack;"), remap = false, require = 1)
    private ItemStack ddss2$checkPatternRelevantCustomMachineInputs(InventoryAdaptor adaptor, int amount, ItemStack filter, IInventoryDestination destination, ICraftingPatternDetails patternDetails, CraftingInventory patternInventory) {
        ItemStack original = adaptor.simulateRemove(amount, filter, destination);
        if (!original.func_190926_b()) {
            return original;
        }

        ItemComponentHandler handler = ddss2$getCustomMachineryHandler(adaptor);
        if (handler == null) {
            return original;
        }

        // For example, an idle machine with a filled input slot whose component accepts one of the
        // pattern's items still gets the marker stack, so the interface treats it as busy.
        if (!ddss2$isRecipeActive(handler) && !ddss2$hasOccupiedRelevantInput(handler, patternInventory)) {
            return original;
        }

        return ddss2$CUSTOM_MACHINERY_BUSY;
    }

    @Unique
    private static ItemComponentHandler ddss2$getCustomMachineryHandler(InventoryAdaptor adaptor) {
        // The instanceof test works because the accessor mixin adds its interface to the
        // fluid-converting adaptor, whose wrapped item adaptor is then checked instead.
        if (adaptor instanceof FluidConvertingInventoryAdaptorAccessor) {
            adaptor = ((FluidConvertingInventoryAdaptorAccessor) adaptor).ddss2$getItemAdaptor();
        }

        if (!(adaptor instanceof AdaptorItemHandler)) {
            return null;
        }

        IItemHandler handler = ((AdaptorItemHandlerAccessor) adaptor).ddss2$getItemHandler();
        // A handler of any other type, or an adaptor that is not an AdaptorItemHandler, yields
        // null, and callers then keep the original result.
        return handler instanceof ItemComponentHandler ? (ItemComponentHandler) handler : null;
    }

    @Unique
    private static boolean ddss2$isRecipeActive(ItemComponentHandler handler) {
        if (!(handler.getManager().getTile() instanceof CustomMachineTile)) {
            return false;
        }

        // Active means a CustomMachineTile whose craftingManager exists and has a current recipe.
        CustomMachineTile tile = (CustomMachineTile) handler.getManager().getTile();
        return tile.craftingManager != null && tile.craftingManager.getCurrentRecipe() != null;
    }

    @Unique
    private static boolean ddss2$hasOccupiedRelevantInput(ItemComponentHandler handler, CraftingInventory patternInventory) {
        for (ItemMachineComponent component : handler.getComponents()) {
            ComponentIOMode mode = component.getMode();
            // Skips components that are not inputs, components whose held stack passes
            // func_190926_b, and upgrade-variant components.
            if (!mode.isInput() || component.getItemStack().func_190926_b() || component.getVariant() instanceof UpgradeItemComponentVariant) {
                continue;
            }

            // Any pattern slot that fails func_190926_b and is accepted by the occupied
            // component's isItemValid returns true; the stack the component holds is never
            // compared with it.
            for (int slot = 0; slot < patternInventory.func_70302_i_(); slot++) {
                ItemStack incoming = patternInventory.func_70301_a(slot);
                if (!incoming.func_190926_b() && component.isItemValid(incoming)) {
                    return true;
                }
            }
        }

        return false;
    }
}

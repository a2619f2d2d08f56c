/*
 * Ends the enchantment extractor's canIncrease early with false while extractEnchants is set and
 * slot 0 of inputBook holds a stack that is not func_190926_b and whose func_77973_b is something
 * other than Items.field_151122_aG. In every other case the original method runs unchanged.
 */
package dev.fennotro.mixin.industrialforegoing;

import com.buuz135.industrial.block.misc.tile.EnchantmentExtractorTile;
import com.hrznstudio.titanium.component.inventory.SidedInventoryComponent;

import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = EnchantmentExtractorTile.class, remap = false)
public abstract class EnchantmentExtractorTile_BookSlotGuardMixin {
    @Shadow private boolean extractEnchants;
    @Shadow private SidedInventoryComponent<EnchantmentExtractorTile> inputBook;

    @Inject(method = "canIncrease", at = @At("HEAD"), cancellable = true)
    private void ddss2_patcher$guardInvalidBookSlot(CallbackInfoReturnable<Boolean> cir) {
        // With extraction off, the book slot's contents are not checked at all.
        if (!extractEnchants) return;

        ItemStack bookStack = inputBook.getStackInSlot(0);
        if (!bookStack.func_190926_b() && bookStack.func_77973_b() != Items.field_151122_aG) {
            cir.setReturnValue(false);
            cir.cancel();
        }
    }
}

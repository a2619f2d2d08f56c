/*
 * Makes the Electric Blast Furnace's ingredient slot accept a stack from any side, or with no
 * side, whenever the machine's test() yields a non-null result. Any other machine or slot falls
 * through to the original onCanInsertItem check.
 */
package dev.fennotro.mixin.bosstoolsgiselleaddon;

import boss_tools_giselle_addon.common.tile.ElectricBlastFurnaceTileEntity;
import boss_tools_giselle_addon.common.tile.ItemStackToItemStackTileEntityMultiRecipe;

import javax.annotation.Nullable;

import net.minecraft.item.ItemStack;
import net.minecraft.util.Direction;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = ItemStackToItemStackTileEntityMultiRecipe.class, remap = false)
public abstract class ElectricBlastFurnaceInsertionMixin {
	/// Allows inserting valid recipe inputs into the Electric Blast Furnace ingredient slot from every side.
	@Inject(method = "onCanInsertItem", at = @At("HEAD"), cancellable = true, remap = false)
	private void ddss2$allowElectricFurnaceInputFromEverySide(int index, ItemStack stack, @Nullable Direction direction, CallbackInfoReturnable<Boolean> cir) {
		// The mixin reaches every subclass of the base type, so this runtime check limits the
		// change to the furnace.
		if (!((Object) this instanceof ElectricBlastFurnaceTileEntity))
			return;
		ItemStackToItemStackTileEntityMultiRecipe machine = (ItemStackToItemStackTileEntityMultiRecipe) (Object) this;
		// The direction is never consulted, so every face gets the same answer.
		if (index == machine.getSlotIngredient())
			cir.setReturnValue(machine.test(stack) != null);
	}
}

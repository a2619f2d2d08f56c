/*
 * Exposes the Electric Blast Furnace's ingredient and output slots to automation on every face.
 * The face hook appends both indices to the list the original method filled, and the extraction
 * hook forces a true answer for the output slot. Together with the insertion hook on the
 * multi-recipe base class, pipes can feed inputs and pull results from any side.
 */
package dev.fennotro.mixin.bosstoolsgiselleaddon;

import boss_tools_giselle_addon.common.tile.ElectricBlastFurnaceTileEntity;

import java.util.List;

import net.minecraft.item.ItemStack;
import net.minecraft.util.Direction;
import net.mrscauthd.boss_tools.machines.tile.ItemStackToItemStackTileEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = ItemStackToItemStackTileEntity.class, remap = false)
public abstract class ElectricBlastFurnaceSidedSlotsMixin {
	/// Adds ingredient and output slots to Electric Blast Furnace automation face lists.
	@Inject(method = "getSlotsForFace", at = @At("TAIL"), remap = false)
	private void ddss2$exposeElectricFurnaceSlots(Direction direction, List<Integer> slots, CallbackInfo ci) {
		// The base class is shared by other machines, so this check keeps their face lists
		// unchanged.
		if (!((Object) this instanceof ElectricBlastFurnaceTileEntity))
			return;
		ItemStackToItemStackTileEntity machine = (ItemStackToItemStackTileEntity) (Object) this;
		// Injected at TAIL, so the original entries are already in the list; this only adds what
		// is missing.
		ddss2$addSlotOnce(slots, machine.getSlotIngredient());
		ddss2$addSlotOnce(slots, machine.getSlotOutput());
	}

	/// Allows output extraction from every side for Electric Blast Furnace.
	@Inject(method = "func_180461_b", at = @At("HEAD"), cancellable = true, remap = false)
	private void ddss2$allowElectricFurnaceOutputExtraction(int index, ItemStack stack, Direction direction, CallbackInfoReturnable<Boolean> cir) {
		if (!((Object) this instanceof ElectricBlastFurnaceTileEntity))
			return;
		ItemStackToItemStackTileEntity machine = (ItemStackToItemStackTileEntity) (Object) this;
		// Only the output slot is forced; the ingredient and any other index fall through to the
		// original check.
		if (index == machine.getSlotOutput())
			cir.setReturnValue(true);
	}

	@Unique
	private static void ddss2$addSlotOnce(List<Integer> slots, int index) {
		// Skipping indices already present avoids duplicates: with ingredient 0 and output 2, a
		// list [2] becomes [2, 0] rather than [2, 0, 2].
		if (!slots.contains(index))
			slots.add(index);
	}
}

/*
 * Counts the output of iron furnace smelts whose input is tagged as an ore, a dust or on the
 * no_smeltbonus deny list. The hook runs just before the furnace's XP check, using the input,
 * result and output-slot locals captured from the smelt method. Each tracked smelt adds to a
 * running total kept per furnace inventory in SmeltEligibilityTracker. Only ores that are not
 * deny-listed also count as eligible.
 */
package dev.fennotro.mixin.aoa.ironfurnaces;

import dev.fennotro.aoa.SmeltEligibilityTracker;

import ironfurnaces.tileentity.BlockIronFurnaceTileBase;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.tags.ITag;
import net.minecraft.tags.ItemTags;
import net.minecraftforge.common.Tags;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.LocalCapture;

@Mixin(value = BlockIronFurnaceTileBase.class, remap = false)
public abstract class IronFurnaceSmeltEligibilityMixin {

	private static final ITag.INamedTag<Item> NO_SMELT_BONUS = ItemTags.func_199901_a("forge:no_smeltbonus");

	/**
	 * CAPTURE_FAILHARD makes the game fail at load if the locals at the checkXP call do not match
	 * this parameter list, rather than passing the wrong stacks.
	 */
	@Inject(
			method = "smeltItem(Lnet/minecraft/item/crafting/IRecipe;)V",
			locals = LocalCapture.CAPTURE_FAILHARD,
			at = @At(
					value = "INVOKE",
					target = "Lironfurnaces/tileentity/BlockIronFurnaceTileBase;checkXP(Lnet/minecraft/item/crafting/IRecipe;)V",
					shift = At.Shift.BEFORE
			)
	)
	private void ddss2$trackCreditsOnSmelt(IRecipe<?> recipe, CallbackInfo ci,
										   ItemStack input,
										   ItemStack result,
										   ItemStack outputSlotStack
	) {
		if (input == null || input.func_190926_b()) return;
		if (result == null || result.func_190926_b()) return;

		// For a recipe yielding 2 ingots, produced is 2 and both counters grow by 2.
		int produced = result.func_190916_E();
		if (produced <= 0) return;

		Item inItem = input.func_77973_b();
		if (inItem == null) return;

		boolean isDenyListed = inItem.func_206844_a(NO_SMELT_BONUS);
		// Deny-listing overrides the ore tag: an ore that is also on no_smeltbonus is still
		// tracked, so it adds to the total but not to the eligible count.
		boolean oreEligible  = inItem.func_206844_a(Tags.Items.ORES) && !isDenyListed;

		boolean tracked = oreEligible
				|| inItem.func_206844_a(Tags.Items.DUSTS)
				|| isDenyListed;

		if (!tracked) return;

		// The cast goes through Object because the mixin class itself does not implement
		// IInventory; at runtime this is the furnace tile.
		IInventory inv = (IInventory) (Object) this;

		SmeltEligibilityTracker.addTotal(inv, produced);
		if (oreEligible) {
			SmeltEligibilityTracker.addEligible(inv, produced);
		}
	}
}

/*
 * Applies the same ore and dust output counting to vanilla furnaces. The HEAD injection on burn
 * records the item in slot 0 before the smelt consumes it. The RETURN injection classifies that
 * item and adds the recipe's output count to the tracker. The two injections hand off through one
 * instance field, which RETURN clears once it has been read.
 */
package dev.fennotro.mixin.aoa.vanilla;

import dev.fennotro.aoa.SmeltEligibilityTracker;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.tags.ITag;
import net.minecraft.tags.ItemTags;
import net.minecraft.tileentity.AbstractFurnaceTileEntity;
import net.minecraftforge.common.Tags;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AbstractFurnaceTileEntity.class)
public abstract class VanillaFurnaceSmeltEligibilityMixin {

	private static final ITag.INamedTag<Item> NO_SMELT_BONUS =
			ItemTags.func_199901_a("forge:no_smeltbonus");

	@Unique
	private Item ddss2$lastInputItem;

	@Inject(
			method = "burn",
			at = @At("HEAD")
	)
	private void ddss2$captureInputItem(IRecipe<?> recipe, CallbackInfo ci) {
		AbstractFurnaceTileEntity self = (AbstractFurnaceTileEntity) (Object) this;
		ItemStack in = self.func_70301_a(0);
		// Read at HEAD because burn shrinks the input; when the last item is smelted, slot 0 is
		// empty by RETURN.
		this.ddss2$lastInputItem = (in == null || in.func_190926_b()) ? null : in.func_77973_b();
	}

	@Inject(
			method = "burn",
			at = @At("RETURN")
	)
	private void ddss2$trackCreditsAfterBurn(IRecipe<?> recipe, CallbackInfo ci) {
		if (recipe == null) return;

		Item inItem = this.ddss2$lastInputItem;
		// Cleared before use so an item recorded in one call cannot be counted by a later one.
		this.ddss2$lastInputItem = null;
		if (inItem == null) return;

		boolean isDenyListed = inItem.func_206844_a(NO_SMELT_BONUS);
		boolean oreEligible = inItem.func_206844_a(Tags.Items.ORES) && !isDenyListed;

		boolean tracked = oreEligible
				|| inItem.func_206844_a(Tags.Items.DUSTS)
				|| isDenyListed;

		if (!tracked) return;

		// The count comes from the recipe's declared output, not from the output slot, so a recipe
		// yielding 1 ingot adds 1 whatever the slot already holds.
		ItemStack result = recipe.func_77571_b();
		if (result == null || result.func_190926_b()) return;

		int produced = result.func_190916_E();
		if (produced <= 0) return;

		IInventory inv = (IInventory) (Object) this;

		SmeltEligibilityTracker.addTotal(inv, produced);

		if (oreEligible) {
			SmeltEligibilityTracker.addEligible(inv, produced);
		}
	}
}

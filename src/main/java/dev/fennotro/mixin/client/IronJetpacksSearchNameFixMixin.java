/*
 * Replaces the hover name of nine specific items with fixed English text by intercepting
 * ItemStack.getHoverName at its start. The item's registry id is compared against the constants in
 * turn. The first match sets the return value, which cancels the original lookup. Unmatched items,
 * and items whose id is null, keep their usual name.
 */
package dev.fennotro.mixin.client;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TranslationTextComponent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Overrides the hover name of a few Iron Jetpacks, JAOPCA and Farlanders items
 * with fixed names, matched by each item's registry name.
 */
@Mixin(ItemStack.class)
public abstract class IronJetpacksSearchNameFixMixin {
	// Item ids that get a fixed name.
	private static final ResourceLocation T0_CELL = new ResourceLocation("ironjetpacks", "tier_0_cell");
	private static final ResourceLocation T0_CAPACITOR = new ResourceLocation("ironjetpacks", "tier_0_capacitor");
	/**
	 * Ids are compared with equals, so both namespace and path must match exactly.
	 */
	private static final ResourceLocation JAOPCA_IRIDIUM_DUST = new ResourceLocation("jaopca", "dusts.iridium");
	// Farlanders mystic wand entries.
	private static final ResourceLocation FAR_MYSTIC_WAND_FIRE_SMALL = new ResourceLocation("farlanders", "mystic_wand_fire_small");
	private static final ResourceLocation FAR_MYSTIC_WAND_FIRE_LARGE = new ResourceLocation("farlanders", "mystic_wand_fire_large");
	private static final ResourceLocation FAR_MYSTIC_WAND_ORE = new ResourceLocation("farlanders", "mystic_wand_ore");
	private static final ResourceLocation FAR_MYSTIC_WAND_TELEPORT = new ResourceLocation("farlanders", "mystic_wand_teleport");
	private static final ResourceLocation FAR_MYSTIC_WAND_REGEN = new ResourceLocation("farlanders", "mystic_wand_regen");
	private static final ResourceLocation FAR_MYSTIC_WAND_INVISIBLE = new ResourceLocation("farlanders", "mystic_wand_invisible");

	/**
	 * This runs on every hover-name call for any stack, so the ids are built once as static
	 * constants rather than per call.
	 */
	@Inject(method = "getHoverName", at = @At("HEAD"), cancellable = true)
	/// Returns a fixed display name for the items listed above.
	private void ddss2$overrideHoverName(CallbackInfoReturnable<ITextComponent> cir) {
		ItemStack stack = (ItemStack) (Object) this;
		Item item = stack.func_77973_b();

		ResourceLocation id = item.getRegistryName();
		// A null id leaves the callback untouched and the original name is used.
		if (id == null)
			return;

		// Each branch returns right after setting a value, so at most one name applies; since the
		// ids are distinct, the order of checks does not change the result.
		if (T0_CELL.equals(id)) {
			// StringTextComponent shows the text as written, with no language lookup.
			cir.setReturnValue(new StringTextComponent("Small Pressure Tank"));
			return;
		}
		if (T0_CAPACITOR.equals(id)) {
			cir.setReturnValue(new StringTextComponent("Large Pressure Tank"));
			return;
		}
		if (JAOPCA_IRIDIUM_DUST.equals(id)) {
			cir.setReturnValue(new StringTextComponent("Corroded Iridium Dust"));
			return;
		}
		// Farlanders wand entries.
		if (FAR_MYSTIC_WAND_FIRE_SMALL.equals(id)) {
			// The wand names use the English text as a translation key; when the language file has
			// no entry for that key, the key itself is displayed.
			cir.setReturnValue(new TranslationTextComponent("Small Mystic Wand of Fire"));
			return;
		}
		if (FAR_MYSTIC_WAND_FIRE_LARGE.equals(id)) {
			cir.setReturnValue(new TranslationTextComponent("Large Mystic Wand of Fire"));
			return;
		}
		if (FAR_MYSTIC_WAND_ORE.equals(id)) {
			cir.setReturnValue(new TranslationTextComponent("Mystic Ore Wand"));
			return;
		}
		if (FAR_MYSTIC_WAND_TELEPORT.equals(id)) {
			cir.setReturnValue(new TranslationTextComponent("Mystic Teleport Wand"));
			return;
		}
		if (FAR_MYSTIC_WAND_REGEN.equals(id)) {
			cir.setReturnValue(new TranslationTextComponent("Mystic Wand of Regeneration"));
			return;
		}
		if (FAR_MYSTIC_WAND_INVISIBLE.equals(id)) {
			// No return follows because this is the last check; an id matching none of them falls
			// through to the original getHoverName.
			cir.setReturnValue(new TranslationTextComponent("Mystic Wand of Invisibility"));
		}
	}
}

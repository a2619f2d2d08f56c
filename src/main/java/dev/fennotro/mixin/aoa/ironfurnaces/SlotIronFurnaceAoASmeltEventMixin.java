/*
 * Swaps the Forge smelted-event calls in the iron furnace output slot for an AoA smelting event,
 * and also fires that event when a stack is taken from the slot. Head and return injections around
 * the quick-craft method keep its amount in a thread-local, so the redirect can report that amount
 * instead of the stack's count. Every path goes through ddss2$fireAoA. It runs only on the server
 * and checks a per-player token made from the world tick and a furnace key. Several hooks hitting
 * the same furnace in one tick therefore fire a single event.
 */
package dev.fennotro.mixin.aoa.ironfurnaces;

import ironfurnaces.container.SlotIronFurnace;
import ironfurnaces.tileentity.BlockIronFurnaceTileBase;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.tslat.aoa3.event.custom.AoAEvents;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = SlotIronFurnace.class, remap = false)
public abstract class SlotIronFurnaceAoASmeltEventMixin {

	@Shadow(remap = false) @Final private PlayerEntity player;
	@Shadow(remap = false) private BlockIronFurnaceTileBase te;

	@Unique
	private static final ThreadLocal<Integer> DDSS2_TL_QUICK_AMOUNT = new ThreadLocal<>();

	@Unique
	private static final Map<PlayerEntity, Long> DDSS2_LAST_FIRE_TOKEN = new WeakHashMap<>();

	@Unique
	private static long ddss2$furnaceKey(PlayerEntity p, BlockIronFurnaceTileBase tile) {
		long pos = tile.func_174877_v().func_218275_a();

		int dimHash = 0;
		if (p != null && p.field_70170_p != null && p.field_70170_p.func_234923_W_() != null) {
			dimHash = p.field_70170_p.func_234923_W_().func_240901_a_().hashCode();
		}

		// The packed block position is mixed with the dimension id's hash in the upper 32 bits and
		// the tile's identity hash in the lower 32 bits.
		return pos ^ ((long) dimHash << 32) ^ (System.identityHashCode(tile) & 0xFFFFFFFFL);
	}

	@Unique
	private static boolean ddss2$shouldFireOnce(PlayerEntity p, BlockIronFurnaceTileBase tile) {
		if (p == null || tile == null || p.field_70170_p == null) return false;

		// The tick is cut to its low 32 bits so that shifting it up by 32 keeps it all; it is then
		// XORed with the furnace key.
		long tick = p.field_70170_p.func_82737_E() & 0xFFFFFFFFL;
		long key = ddss2$furnaceKey(p, tile);

		long token = (tick << 32) ^ key;

		Long last = DDSS2_LAST_FIRE_TOKEN.get(p);
		// The same player, tick and furnace give an equal token, so an onCraft redirect followed
		// by an onTake return in one tick yields one event.
		if (last != null && last == token) return false;

		DDSS2_LAST_FIRE_TOKEN.put(p, token);
		return true;
	}

	@Unique
	private void ddss2$fireAoA(ItemStack stack, int amountOverride) {
		PlayerEntity p = this.player;
		BlockIronFurnaceTileBase tile = this.te;
		if (p == null || tile == null) return;

		// Client-side worlds are skipped so the event is raised only on the server.
		if (p.field_70170_p == null || p.field_70170_p.field_72995_K) return;

		if (stack == null || stack.func_190926_b()) return;

		if (!ddss2$shouldFireOnce(p, tile)) return;

		// A positive override wins; a quick-craft amount of 16 on a 64 stack reports 16, and
		// without an override the stack's own count is used.
		int count = (amountOverride > 0) ? amountOverride : stack.func_190916_E();
		if (count <= 0) return;

		// The event gets a copy, so resizing it leaves the slot's stack untouched.
		ItemStack out = stack.func_77946_l();
		out.func_190920_e(count);

		AoAEvents.firePlayerSmeltingEvent(p, out, tile);
	}

	/**
	 * With require = 0, each of these hooks is skipped rather than failing if its target method or
	 * call is not found.
	 */
	@Inject(
			method = {
					"func_75210_a(Lnet/minecraft/item/ItemStack;I)V",
			},
			require = 0,
			at = @At("HEAD")
	)
	private void ddss2$quickCraftHead(ItemStack stack, int amount, CallbackInfo ci) {
		DDSS2_TL_QUICK_AMOUNT.set(amount);
	}

	@Inject(
			method = {
					"func_75210_a(Lnet/minecraft/item/ItemStack;I)V",
			},
			require = 0,
			at = @At("RETURN")
	)
	private void ddss2$quickCraftReturn(ItemStack stack, int amount, CallbackInfo ci) {
		DDSS2_TL_QUICK_AMOUNT.remove();
	}

	/**
	 * The Forge event call is replaced, not wrapped, so Forge's event is not raised from this call
	 * site.
	 */
	@Redirect(
			method = { "func_75210_a(Lnet/minecraft/item/ItemStack;I)V" },
			require = 0,
			at = @At(
					value = "INVOKE",
					target = "Lnet/minecraftforge/fml/hooks/BasicEventHooks;firePlayerSmeltedEvent(Lnet/minecraft/entity/player/PlayerEntity;Lnet/minecraft/item/ItemStack;)V"
			)
	)
	private void ddss2$redirectForgeSmelt_quick(PlayerEntity p, ItemStack stack) {
		Integer amt = DDSS2_TL_QUICK_AMOUNT.get();
		ddss2$fireAoA(stack, amt != null ? amt : 0);
	}

	@Redirect(
			method = { "func_75208_c(Lnet/minecraft/item/ItemStack;)V" },
			require = 0,
			at = @At(
					value = "INVOKE",
					target = "Lnet/minecraftforge/fml/hooks/BasicEventHooks;firePlayerSmeltedEvent(Lnet/minecraft/entity/player/PlayerEntity;Lnet/minecraft/item/ItemStack;)V"
			)
	)
	private void ddss2$redirectForgeSmelt_onCraft(PlayerEntity p, ItemStack stack) {
		ddss2$fireAoA(stack, 0);
	}

	@Inject(
			method = {
					"func_190901_a(Lnet/minecraft/entity/player/PlayerEntity;Lnet/minecraft/item/ItemStack;)Lnet/minecraft/item/ItemStack;",
			},
			require = 0,
			at = @At("RETURN")
	)
	private void ddss2$onTakeReturn(PlayerEntity p, ItemStack stack, CallbackInfoReturnable<ItemStack> cir) {
		ddss2$fireAoA(stack, 0);
	}

	/**
	 * This hook targets the same take method by its readable name, while the previous one uses its
	 * SRG name.
	 */
	@Inject(
			method = {
					"onTake(Lnet/minecraft/entity/player/PlayerEntity;Lnet/minecraft/item/ItemStack;)Lnet/minecraft/item/ItemStack;",
			},
			require = 0,
			at = @At("RETURN")
	)
	private void ddss2$onTakeReturn_mcp(PlayerEntity p, ItemStack stack, CallbackInfoReturnable<ItemStack> cir) {
		ddss2$fireAoA(stack, 0);
	}
}

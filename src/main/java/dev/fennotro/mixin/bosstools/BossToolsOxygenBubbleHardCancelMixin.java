package dev.fennotro.mixin.bosstools;

import net.minecraft.entity.player.PlayerEntity;
import net.mrscauthd.boss_tools.ModInnet;
import net.mrscauthd.boss_tools.events.Methodes;
import net.mrscauthd.boss_tools.events.OxygenSystem;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Hard-cancels BossTools' global space oxygen system for players that currently
 * have the oxygen-bubble effect.
 *
 * <p>Guards at the entry point of {@code OxygenSystem.OxygenSystem(PlayerEntity)}:
 * if the player is inside an oxygen bubble in a space world, their air supply is
 * refilled to max and the rest of the method is cancelled.
 */
@Mixin(value = OxygenSystem.class, remap = false)
public class BossToolsOxygenBubbleHardCancelMixin {
	/**
	 * Runs at HEAD, so cancelling skips every step of BossTools' oxygen handling for this call. A
	 * null player or world, or a world with field_72995_K set, falls through to the normal logic.
	 */
	@Inject(method = "OxygenSystem(Lnet/minecraft/entity/player/PlayerEntity;)V", at = @At("HEAD"), cancellable = true)
	private static void ddss2$skipOxygenSystemWhenInBubble(PlayerEntity player, CallbackInfo ci) {
		if (player == null || player.field_70170_p == null || player.field_70170_p.field_72995_K)
			return;
		if (!player.func_70644_a(ModInnet.OXYGEN_EFFECT.get()))
			return;
		// Starts as true, so a failing helper still counts as a space world.
		boolean isSpaceWorld = true;
		try {
			isSpaceWorld = Methodes.isSpaceWorld(player.field_70170_p);
		} catch (Throwable ignored) {
			// If the helper fails, treat the world as a space world.
			isSpaceWorld = true;
		}
		if (!isSpaceWorld)
			return;
		// Force air refill to the player's max and bypass the rest of
		// BossTools' oxygen logic for this player.
		player.func_70050_g(player.func_205010_bg());
		// Cancel only after the refill, so the player ends this call with full air.
		ci.cancel();
	}
}

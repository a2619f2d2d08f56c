package dev.fennotro.mixin.betterendforge;

import javax.annotation.Nullable;

import mod.beethoven92.betterendforge.common.world.generator.GeneratorOptions;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.entity.boss.dragon.EnderDragonEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.end.DragonFightManager;
import net.minecraft.world.end.DragonSpawnState;
import net.minecraft.world.server.ServerWorld;

import org.apache.logging.log4j.Logger;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Priority 2000 is above the default of 1000.
 */
@Mixin(value = DragonFightManager.class, remap = false, priority = 2000)
public abstract class DragonFightManagerRespawnPortalPosFixMixin {

	@Shadow private static Logger field_186107_a;

	@Shadow private ServerWorld field_186110_d;
	@Shadow private boolean field_186117_k;
	@Shadow @Nullable private DragonSpawnState field_186122_p;

	@Shadow @Nullable private BlockPos field_186121_o;

	// --- Ghost portal / stored portalPos handling ---
	// If the portal was removed but the manager keeps the old pos, store (0,0,0)
	// so the End island can regenerate.

	@Inject(
			method = "func_186095_i(Lnet/minecraft/entity/boss/dragon/EnderDragonEntity;)V",
			at = @At("HEAD"),
			require = 0
	)
	private void ddss2$forgetGhostPortalOnDragonDeath(EnderDragonEntity dragon, CallbackInfo ci) {
		// Without a stored portal position there is nothing to check.
		if (this.field_186121_o == null) return;

		// If there is NO portal block inside a "column" around the stored pos, treat it as ghost and clear it.
		if (ddss2$hasAnyPortalBlockInColumn(this.field_186110_d, this.field_186121_o, 32)) return;

		field_186107_a.info("[DDSS2] Detected Ghost End Portal at {}. Forcing regeneration.", this.field_186121_o);
		this.field_186121_o = null;

		if (GeneratorOptions.replacePortal()) {
			if (GeneratorOptions.hasDragonFights()) {
				// In the options, the zero position means the portal should be regenerated.
				GeneratorOptions.setPortalPos(BlockPos.field_177992_a); // regenerate
			}
		}
	}

	@Inject(
			method = "func_186106_e()V",
			at = @At("HEAD"),
			require = 0
	)
	private void ddss2$ensurePortalPosIsNotZero(CallbackInfo ci) {
		// only act when we want respawn/end portal regeneration
		if (!GeneratorOptions.replacePortal()) return;
		if (!GeneratorOptions.hasDragonFights()) return;

		// skip unless the fight flag is set and no respawn stage is active
		if (!this.field_186117_k) return;
		if (this.field_186122_p != null) return;

		// If options pos is stale (portal was removed), clear to "start looking at 0,0,0"
		BlockPos stored = GeneratorOptions.getPortalPos();
		// A stored zero position already means "regenerate", so only a non-zero position is
		// checked for staleness.
		if (stored != null && !BlockPos.field_177992_a.equals(stored)) {
			if (!ddss2$hasAnyPortalBlockInColumn(this.field_186110_d, stored, 32)) {
				GeneratorOptions.setPortalPos(BlockPos.field_177992_a);
			}
		}

		BlockPos portalPos = GeneratorOptions.getPortalPos();
		if (portalPos != null && !BlockPos.field_177992_a.equals(portalPos)) return; // already a usable non-zero pos

		// Recover real portal position from dragon fight state if available
		if (this.field_186121_o != null) {
			// The dragon fight's own portal position is preferred over scanning.
			GeneratorOptions.setPortalPos(this.field_186121_o);
			return;
		}

		// Last resort: scan around origin for any end_portal block
		BlockPos found = ddss2$findAnyPortalLikeBlock(this.field_186110_d, new BlockPos(0, 70, 0), 32);
		if (found != null) {
			GeneratorOptions.setPortalPos(found);
		}
	}

	/**
	 * Scans y from 0 to 255 over a (2*radius+1)² square. With radius 32, that is 65*65*256 =
	 * 1,081,600 lookups in the worst case. The y of around is ignored. The first hit in ascending
	 * y is returned as an immutable copy, because m is reused.
	 */
	private static BlockPos ddss2$findAnyPortalLikeBlock(ServerWorld world, BlockPos around, int radiusXZ) {
		BlockPos.Mutable m = new BlockPos.Mutable();
		for (int y = 0; y <= 255; y++) {
			for (int dx = -radiusXZ; dx <= radiusXZ; dx++) {
				for (int dz = -radiusXZ; dz <= radiusXZ; dz++) {
					m.func_181079_c(around.func_177958_n() + dx, y, around.func_177952_p() + dz);
					BlockState state = world.func_180495_p(m);
					if (ddss2$isPortalBlock(state)) {
						return m.func_185334_h();
					}
				}
			}
		}
		return null;
	}

	/**
	 * Uses the same square and height range as the finder, stopping at the first portal-like
	 * block.
	 */
	private static boolean ddss2$hasAnyPortalBlockInColumn(ServerWorld world, BlockPos around, int radiusXZ) {
		BlockPos.Mutable m = new BlockPos.Mutable();
		for (int y = 0; y <= 255; y++) {
			for (int dx = -radiusXZ; dx <= radiusXZ; dx++) {
				for (int dz = -radiusXZ; dz <= radiusXZ; dz++) {
					m.func_181079_c(around.func_177958_n() + dx, y, around.func_177952_p() + dz);
					if (ddss2$isPortalBlock(world.func_180495_p(m))) return true;
				}
			}
		}
		return false;
	}

	private static boolean ddss2$isPortalBlock(BlockState state) {
		Block b = state.func_177230_c();
		ResourceLocation id = b.getRegistryName();
		if (id == null) return false;
		String path = id.func_110623_a();
		// This is a substring match, so end_portal_frame and any modded id containing end_portal
		// also count.
		return path != null && path.contains("end_portal");
	}
}

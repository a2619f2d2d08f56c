/*
 * Replaces the variant explosion of five special creeper types while the creeper stands in a
 * claimed chunk. The injection at the head of makeVariantExplosion first requires a ServerWorld
 * and then asks a reflective claim lookup about the creeper's chunk. Only on a positive answer
 * does it play a sound and level event, damage players by distance and cancel the original method.
 * Outside claims, or when the lookup fails, the variant explosion runs unchanged.
 */
package dev.fennotro.mixin.ftbclaims;

import fathertoast.specialmobs.common.entity.creeper.DirtCreeperEntity;
import fathertoast.specialmobs.common.entity.creeper.DrowningCreeperEntity;
import fathertoast.specialmobs.common.entity.creeper.FireCreeperEntity;
import fathertoast.specialmobs.common.entity.creeper.GravelCreeperEntity;
import fathertoast.specialmobs.common.entity.creeper.SnowCreeperEntity;
import fathertoast.specialmobs.common.entity.creeper._SpecialCreeperEntity;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Optional;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.DamageSource;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.server.ServerWorld;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = {
		GravelCreeperEntity.class,
		DirtCreeperEntity.class,
		SnowCreeperEntity.class,
		FireCreeperEntity.class,
		DrowningCreeperEntity.class
}, remap = false)
public abstract class SpecialCreeperClaimGuardMixin {
	@Inject(method = "makeVariantExplosion", at = @At("HEAD"), cancellable = true)
	private void ddss2$handleVariantExplosionInClaims(float explosionPower, CallbackInfo ci) {
		// The mixin class itself declares no relation to _SpecialCreeperEntity, so this is cast
		// through Object.
		final _SpecialCreeperEntity self = (_SpecialCreeperEntity) (Object) this;
		if (!(self.field_70170_p instanceof ServerWorld)) return;

		final ServerWorld world = (ServerWorld) self.field_70170_p;
		final BlockPos pos = self.func_233580_cy_();
		if (!ddss2$isInClaimedChunk(world, pos)) return;

		// Inside a claimed chunk, skip the variant explosion and its block changes; instead
		// play the explosion sound and effect and damage nearby players.
		ddss2$playExplosionSound(world, self, explosionPower);
		// Damage uses the same explosionPower the original call received, so the substitute scales
		// with the power the variant would have used.
		ddss2$damageNearbyPlayers(world, self, explosionPower);

		ci.cancel();
	}

	private static void ddss2$playExplosionSound(ServerWorld world, _SpecialCreeperEntity self, float explosionPower) {
		// Pitch is randomised between 0.9 and 1.2 (0.9 plus up to 0.3 from nextFloat, which
		// returns values in [0, 1)), at volume 1.0.
		world.func_184133_a(null, self.func_233580_cy_(),
				SoundEvents.field_187539_bB,
				SoundCategory.BLOCKS,
				1.0F,
				0.9F + world.field_73012_v.nextFloat() * 0.3F);

		// Level event 2001 at the creeper's position
		world.func_217379_c(2001, self.func_233580_cy_(), 0);
	}

	private static void ddss2$damageNearbyPlayers(ServerWorld world, _SpecialCreeperEntity self, float explosionPower) {
		// Reach scales with power but never drops below 3: power 1 gives max(3, 2) = 3 blocks, and
		// power 4 gives 8.
		double range = Math.max(3.0, explosionPower * 2.0);
		// The entity's box grown by range on every side only preselects candidates; the box is a
		// cube, so players in its corners can be farther than range and are filtered out below.
		AxisAlignedBB box = self.func_174813_aQ().func_186662_g(range);
		List<PlayerEntity> players =
				world.func_217357_a(PlayerEntity.class, box);
		for (PlayerEntity player : players) {
			double distSqr = self.func_70068_e(player);
			double dist = Math.sqrt(distSqr);
			if (dist > range) continue;
			// Linear falloff: with power 3 the range is 6, so a player 2 blocks away gets falloff
			// 1 - 2/6 = 0.667 and damage 0.667 * 3 * 5 = 10.
			double falloff = 1.0 - (dist / range);
			// A player exactly at range gives falloff 0 and is skipped here rather than dealt zero
			// damage.
			if (falloff <= 0.0) continue;
			float damage = (float) (falloff * explosionPower * 5.0);
			// A zero or negative explosionPower makes damage zero or negative, so no player is
			// hurt in that case.
			if (damage > 0.0F) {
				player.func_70097_a(DamageSource.func_188405_b(self), damage);
			}
		}
	}

	// Reflective claim check; any failure returns false, which lets the variant explosion proceed
	// as usual.
	private static boolean ddss2$isInClaimedChunk(ServerWorld world, BlockPos pos) {
		try {
			Class<?> apiClass;
			try {
				apiClass = Class.forName("dev.ftb.mods.ftbchunks.api.FTBChunksAPI");
			} catch (ClassNotFoundException e) {
				apiClass = Class.forName("dev.ftb.mods.ftbchunks.data.FTBChunksAPI");
			}

			Object manager;
			try {
				Method apiMethod = apiClass.getMethod("api");
				Object apiInstance = apiMethod.invoke(null);
				if (apiInstance == null) return false;
				Method getManager = apiInstance.getClass().getMethod("getManager");
				manager = getManager.invoke(apiInstance);
			} catch (NoSuchMethodException e) {
				try {
					Method isManagerLoaded = apiClass.getMethod("isManagerLoaded");
					Object loaded = isManagerLoaded.invoke(null);
					if (!(loaded instanceof Boolean) || !(Boolean) loaded) return false;
				} catch (NoSuchMethodException ignored) {
				}
				Method getManagerStatic = apiClass.getMethod("getManager");
				manager = getManagerStatic.invoke(null);
			}
			if (manager == null) return false;

			Class<?> chunkDimPosClass = Class.forName("dev.ftb.mods.ftblibrary.math.ChunkDimPos");
			Method dimMethod;
			try {
				dimMethod = world.getClass().getMethod("dimension");
			} catch (NoSuchMethodException e) {
				try {
					dimMethod = world.getClass().getMethod("func_234923_W_");
				} catch (NoSuchMethodException e2) {
					dimMethod = world.getClass().getMethod("getDimensionKey");
				}
			}
			Object dimensionKey = dimMethod.invoke(world);

			int chunkX = pos.func_177958_n() >> 4;
			int chunkZ = pos.func_177952_p() >> 4;

			Object chunkDimPos = null;
			for (Constructor<?> c : chunkDimPosClass.getConstructors()) {
				Class<?>[] params = c.getParameterTypes();
				if (params.length != 3) continue;
				if (!params[0].isInstance(dimensionKey)) continue;
				if (params[1] != int.class || params[2] != int.class) continue;
				chunkDimPos = c.newInstance(dimensionKey, chunkX, chunkZ);
				break;
			}
			if (chunkDimPos == null) return false;

			try {
				Method getChunk = manager.getClass().getMethod("getChunk", chunkDimPosClass);
				Object result = getChunk.invoke(manager, chunkDimPos);
				if (result == null) return false;
				if (result instanceof Optional<?>) {
					return ((Optional<?>) result).isPresent();
				}
				return true;
			} catch (NoSuchMethodException ignored) {
			}

			try {
				Method hasChunk = manager.getClass().getMethod("hasChunk", chunkDimPosClass);
				Object res = hasChunk.invoke(manager, chunkDimPos);
				return (res instanceof Boolean) && ((Boolean) res);
			} catch (NoSuchMethodException ignored) {
			}

			return false;
		} catch (Throwable ignored) {
			return false;
		}
	}
}

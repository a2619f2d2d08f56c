/*
 * Keeps a primed TinyTNTPrimedEntity from exploding normally inside a claimed chunk. At the head
 * of func_70515_d, the entity's world and coordinates are read by reflection and the chunk at that
 * position is checked for a claim. On a claim, the hook plays a sound and creates an explosion
 * with Explosion.Mode.NONE. It then calls func_70106_y on the entity and cancels the original
 * method.
 */
package dev.fennotro.mixin.ftbclaims;

import appeng.entity.TinyTNTPrimedEntity;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Optional;

import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.Explosion;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = TinyTNTPrimedEntity.class, remap = false)
public abstract class TinyTNTPrimedEntityMixin {

	@Inject(method = "func_70515_d", at = @At("HEAD"), cancellable = true)
	private void ddss2$guardTinyTNT(CallbackInfo ci) {
		// Members are reached by name through getField and getMethod on the runtime class; both
		// only find public members, though inherited ones are included.
		final Object self = (Object) this;
		// Every step sits in this try, so a Throwable anywhere is dropped and the method ends
		// without cancelling, just as it does outside a claim.
		try {
			final World worldRaw = (World) self.getClass().getField("field_70170_p").get(self);
			if (!(worldRaw instanceof ServerWorld)) return;
			final ServerWorld world = (ServerWorld) worldRaw;

			// Each result comes back as Object, and the (double) cast unboxes it; a non-Double
			// result throws and is swallowed by the catch.
			final double x = (double) self.getClass().getMethod("func_226277_ct_").invoke(self);
			final double y = (double) self.getClass().getMethod("func_226278_cu_").invoke(self);
			final double z = (double) self.getClass().getMethod("func_226281_cx_").invoke(self);
			final BlockPos pos = new BlockPos(x, y, z);

			if (!ddss2$isInClaimedChunk(world, pos)) return;

			// Inside a claim: play the sound, make a small explosion that breaks no blocks, then remove the entity.
			world.func_184133_a(null, pos, SoundEvents.field_187539_bB, SoundCategory.BLOCKS, 1.0F, 1.0F);
			// Power 0.2 with Explosion.Mode.NONE gives a small explosion at the entity's exact
			// coordinates rather than at the block position.
			world.func_217385_a(null, x, y, z, 0.2F, Explosion.Mode.NONE);
			self.getClass().getMethod("func_70106_y").invoke(self);
			// Cancel comes last, so if any reflective call above throws, the original method still
			// runs; effects already triggered before the failure are not undone.
			ci.cancel();
		} catch (Throwable ignored) {
		}
	}

	/**
	 * Chunk claim lookup by reflection, returning false for a missing API, manager, constructor or
	 * method and for any exception. Because BlockPos floors the coordinates, x = 15.9 lands in
	 * chunk 0 and x = 16.0 in chunk 1.
	 */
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

/*
 * Stops special endermen from running the block-placing goal while they stand in a claimed chunk.
 * At the head of the goal's tick, the enderman must be a _SpecialEndermanEntity in a ServerWorld.
 * Its chunk is then looked up in the chunk-claim manager through reflection, and a positive answer
 * cancels that tick. Any failure in the lookup counts as unclaimed, so the goal then ticks as
 * usual.
 */
package dev.fennotro.mixin.ftbclaims;

import fathertoast.specialmobs.common.entity.enderman._SpecialEndermanEntity;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Optional;

import net.minecraft.entity.monster.EndermanEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.server.ServerWorld;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "net.minecraft.entity.monster.EndermanEntity$PlaceBlockGoal")
public abstract class EndermanPlaceBlockClaimGuardMixin {
    @Shadow
    @Final
    private EndermanEntity field_179475_a;

    /**
     * Cancelling at HEAD skips the whole goal tick for this call, and each later call of tick
     * checks again, so the goal's tick body runs again once the enderman's position is outside a
     * claimed chunk.
     */
    @Inject(method = "tick", at = @At("HEAD"), cancellable = true)
    private void ddss2$stopSpecialEndermanPlaceInClaims(CallbackInfo ci) {
        if (!(this.field_179475_a instanceof _SpecialEndermanEntity)) return;
        if (!(this.field_179475_a.field_70170_p instanceof ServerWorld)) return;

        final ServerWorld world = (ServerWorld) this.field_179475_a.field_70170_p;
        final BlockPos pos = this.field_179475_a.func_233580_cy_();
        if (ddss2$isInClaimedChunk(world, pos)) {
            ci.cancel();
        }
    }

    /**
     * Answers whether the chunk holding pos is claimed, reaching the claims API only through
     * reflection. Every failure path returns false, including a missing class, method or
     * constructor, a null result and any thrown Throwable.
     */
    private static boolean ddss2$isInClaimedChunk(ServerWorld world, BlockPos pos) {
        try {
            Class<?> apiClass;
            try {
                apiClass = Class.forName("dev.ftb.mods.ftbchunks.api.FTBChunksAPI");
            } catch (ClassNotFoundException e) {
                // The API class is looked up under two package names; if neither exists,
                // ClassNotFoundException reaches the outer catch and the answer is false.
                apiClass = Class.forName("dev.ftb.mods.ftbchunks.data.FTBChunksAPI");
            }

            Object manager;
            // First shape: a static api() returning an instance with getManager(). A missing
            // getManager on that instance also throws NoSuchMethodException, so it too lands in
            // the static branch below.
            try {
                Method apiMethod = apiClass.getMethod("api");
                Object apiInstance = apiMethod.invoke(null);
                if (apiInstance == null) return false;
                Method getManager = apiInstance.getClass().getMethod("getManager");
                manager = getManager.invoke(apiInstance);
            } catch (NoSuchMethodException e) {
                try {
                    // If isManagerLoaded exists, it must return Boolean true before the static
                    // getManager is called; if it is absent, the check is skipped.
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

            // Block to chunk coordinates by arithmetic shift, which rounds toward negative
            // infinity: x = 37 gives 2, x = -1 gives -1, x = -17 gives -2.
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
                // A non-null result that is not an Optional is taken as a claimed chunk; an empty
                // Optional or null means unclaimed.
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

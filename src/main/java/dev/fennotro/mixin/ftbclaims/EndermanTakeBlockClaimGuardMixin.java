/*
 * Stops special endermen from running the block-pickup goal while they stand in a claimed chunk,
 * mirroring the place-block guard. The HEAD injection into the goal's tick checks the entity type
 * and server world, then runs a reflective claim lookup for the enderman's chunk. A claim cancels
 * that tick's body, and the check repeats on the next call. Any lookup failure yields false and
 * leaves the goal ticking normally.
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

@Mixin(targets = "net.minecraft.entity.monster.EndermanEntity$TakeBlockGoal")
public abstract class EndermanTakeBlockClaimGuardMixin {
    @Shadow
    @Final
    private EndermanEntity field_179473_a;

    @Inject(method = "tick", at = @At("HEAD"), cancellable = true)
    private void ddss2$stopSpecialEndermanPickupInClaims(CallbackInfo ci) {
        // Only special endermen are stopped.
        // Vanilla endermen are left alone, even inside claimed chunks.
        if (!(this.field_179473_a instanceof _SpecialEndermanEntity)) return;

        // Client-side copies of the goal return here, so only the server consults the claims.
        if (!(this.field_179473_a.field_70170_p instanceof ServerWorld)) return;

        final ServerWorld world = (ServerWorld) this.field_179473_a.field_70170_p;
        // The claim is judged from the enderman's own position via func_233580_cy_, not from the
        // block the goal targets.
        final BlockPos pos = this.field_179473_a.func_233580_cy_();
        if (ddss2$isInClaimedChunk(world, pos)) {
            ci.cancel();
        }
    }

    /**
     * Same reflective lookup as the place-block guard. It returns true only when the manager
     * reports the chunk at pos as present. It returns false on any missing class, method or
     * constructor, on a null, and on any thrown Throwable, which lets the goal proceed.
     */
    private static boolean ddss2$isInClaimedChunk(ServerWorld world, BlockPos pos) {
        try {
            Class<?> apiClass;
            try {
                apiClass = Class.forName("dev.ftb.mods.ftbchunks.api.FTBChunksAPI");
            } catch (ClassNotFoundException e) {
                apiClass = Class.forName("dev.ftb.mods.ftbchunks.data.FTBChunksAPI");
            }

            // Resolve the manager across the different FTB Chunks API shapes.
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
                    // A non-Boolean or false answer stops the lookup before getManager is tried.
                    if (!(loaded instanceof Boolean) || !(Boolean) loaded) return false;
                } catch (NoSuchMethodException ignored) {
                }

                // If this static getManager is also absent, its NoSuchMethodException is thrown
                // outside any inner catch and reaches the outer catch, giving false.
                Method getManagerStatic = apiClass.getMethod("getManager");
                manager = getManagerStatic.invoke(null);
            }
            if (manager == null) return false;

            Class<?> chunkDimPosClass = Class.forName("dev.ftb.mods.ftblibrary.math.ChunkDimPos");

            // The dimension key accessor name differs between mappings.
            Method dimMethod;
            try {
                // The three names are tried in the order dimension, func_234923_W_,
                // getDimensionKey; the first public method found on the world's runtime class is
                // used.
                dimMethod = world.getClass().getMethod("dimension");
            } catch (NoSuchMethodException e) {
                try {
                    dimMethod = world.getClass().getMethod("func_234923_W_");
                } catch (NoSuchMethodException e2) {
                    dimMethod = world.getClass().getMethod("getDimensionKey");
                }
            }
            Object dimensionKey = dimMethod.invoke(world);

            // Example: pos (-5, 64, 40) maps to chunk (-1, 2), since -5 >> 4 is -1 and 40 >> 4 is
            // 2.
            int chunkX = pos.func_177958_n() >> 4;
            int chunkZ = pos.func_177952_p() >> 4;

            // Construct ChunkDimPos via a (dimension key, int, int) constructor.
            Object chunkDimPos = null;
            for (Constructor<?> c : chunkDimPosClass.getConstructors()) {
                Class<?>[] params = c.getParameterTypes();
                if (params.length != 3) continue;
                // isInstance on the first parameter type keeps constructors whose first argument
                // is some other type from being invoked with the key; with no match at all the
                // answer is false.
                if (!params[0].isInstance(dimensionKey)) continue;
                if (params[1] != int.class || params[2] != int.class) continue;
                chunkDimPos = c.newInstance(dimensionKey, chunkX, chunkZ);
                break;
            }
            if (chunkDimPos == null) return false;

            // getChunk(ChunkDimPos), which may return an Optional
            try {
                Method getChunk = manager.getClass().getMethod("getChunk", chunkDimPosClass);
                Object result = getChunk.invoke(manager, chunkDimPos);
                if (result == null) return false;
                if (result instanceof Optional<?>) {
                    return ((Optional<?>) result).isPresent();
                }
                // Any non-null, non-Optional object counts as a claim, so the hasChunk fallback is
                // reached only when getChunk does not exist.
                return true;
            } catch (NoSuchMethodException ignored) {
            }

            // Fallback: boolean hasChunk(ChunkDimPos)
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

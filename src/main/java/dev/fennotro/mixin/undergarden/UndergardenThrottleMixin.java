/*
 * Throttles natural spawning in the undergarden:undergarden dimension by cancelling
 * WorldEntitySpawner.spawnCategoryForChunk for most chunk and tick combinations. Each category
 * gets an interval from ddss2$getSpawnInterval. A key built from func_82737_E, the chunk
 * coordinates and the category ordinal decides which calls run. Other dimensions, and categories
 * with interval 1, are not throttled here.
 */
package dev.fennotro.mixin.undergarden;

import net.minecraft.entity.EntityClassification;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.server.ServerWorld;
import net.minecraft.world.spawner.WorldEntitySpawner;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(WorldEntitySpawner.class)
public class UndergardenThrottleMixin {
    private static final ResourceLocation UNDERGARDEN_DIM = new ResourceLocation("undergarden", "undergarden");

    @Inject(
            method = "spawnCategoryForChunk",
            at = @At("HEAD"),
            cancellable = true
    )
    private static void ddss2$throttleUndergardenSpawns(
            EntityClassification classification,
            ServerWorld world,
            Chunk chunk,
            WorldEntitySpawner.IDensityCheck densityCheck,
            WorldEntitySpawner.IOnSpawnDensityAdder densityAdder,
            CallbackInfo ci
    ) {
        if (!UNDERGARDEN_DIM.equals(world.func_234923_W_().func_240901_a_())) {
            return;
        }

        int interval = ddss2$getSpawnInterval(classification);
        if (interval <= 1) {
            return;
        }

        // Spread spawn attempts over ticks and chunks so only one in `interval` passes.
        ChunkPos pos = chunk.func_76632_l();
        // Example: with interval 4 and a key of 10, floorMod gives 2 and the call is cancelled; at
        // 12 it gives 0 and spawning runs. As func_82737_E rises by one, the key for a fixed chunk
        // and category steps through every remainder, so one value in four passes. The products
        // may overflow, but floorMod still returns a value from 0 to interval - 1.
        long spreadKey = world.func_82737_E()
                + pos.field_77276_a * 341873128712L
                + pos.field_77275_b * 132897987541L
                + classification.ordinal() * 31L;
        if (Math.floorMod(spreadKey, interval) != 0L) {
            ci.cancel();
        }
    }

    /**
     * Any category not listed returns 1, which the caller treats as unthrottled.
     */
    private static int ddss2$getSpawnInterval(EntityClassification classification) {
        switch (classification) {
            case MONSTER:
                return 4;
            case CREATURE:
                return 6;
            case AMBIENT:
                return 8;
            case WATER_CREATURE:
                return 10;
            case WATER_AMBIENT:
                return 12;
            default:
                return 1;
        }
    }
}

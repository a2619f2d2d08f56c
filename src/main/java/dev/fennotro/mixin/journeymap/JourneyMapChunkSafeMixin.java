/*
 * Stops ChunkRenderController.renderChunk at its start and reports false when the chunk metadata
 * is missing or holds no chunk. As a result, the original rendering code only sees a ChunkMD whose
 * hasChunk() is true.
 */
package dev.fennotro.mixin.journeymap;

import journeymap.client.cartography.ChunkRenderController;
import journeymap.client.model.ChunkMD;
import journeymap.client.model.MapType;
import journeymap.client.model.RegionCoord;
import journeymap.common.nbt.RegionData;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Guards the JourneyMap chunk renderer: when the ChunkMD is null or has no chunk,
 * renderChunk returns false without rendering.
 */
@Pseudo
@Mixin(
    value = ChunkRenderController.class,
    remap = false
)
public abstract class JourneyMapChunkSafeMixin {

    @Inject(
        // ChunkRenderController.renderChunk(RegionCoord, MapType, ChunkMD, RegionData)
        method = "renderChunk(Ljourneymap/client/model/RegionCoord;Ljourneymap/client/model/MapType;Ljourneymap/client/model/ChunkMD;Ljourneymap/common/nbt/RegionData;)Z",
        at = @At("HEAD"),
        cancellable = true,
        require = 1
    )
    private void ddss2$skipMissingChunks(
        RegionCoord regionCoord,
        MapType mapType,
        ChunkMD chunkMD,
        RegionData regionData,
        CallbackInfoReturnable<Boolean> cir
    ) {
        // The null test must come first, since hasChunk() is called on chunkMD.
        if (chunkMD == null || !chunkMD.hasChunk()) {
            cir.setReturnValue(false);
        }
    }
}

// Stand-in for JourneyMap ChunkRenderController: renders one chunk of a region into the region's data.
package journeymap.client.cartography;

import journeymap.client.model.ChunkMD;
import journeymap.client.model.MapType;
import journeymap.client.model.RegionCoord;
import journeymap.common.nbt.RegionData;

import net.minecraft.util.math.ChunkPos;

public class ChunkRenderController {
    private int renderedChunks;

    public boolean renderChunk(RegionCoord regionCoord, MapType mapType, ChunkMD chunkMd, RegionData regionData) {
        // The chunk is read straight away, so a missing chunk fails here.
        ChunkPos pos = chunkMd.getChunk().func_76632_l();
        regionData.markRendered(pos.field_77276_a, pos.field_77275_b);
        renderedChunks++;
        return true;
    }

    public int getRenderedChunks() {
        return renderedChunks;
    }
}

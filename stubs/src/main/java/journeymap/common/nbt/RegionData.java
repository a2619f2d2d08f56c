// Stand-in for JourneyMap RegionData: the stored map data of one region; here the chunks already rendered into it.
package journeymap.common.nbt;

import java.util.LinkedHashSet;
import java.util.Set;

public class RegionData {
    private final Set<Long> renderedChunks = new LinkedHashSet<>();

    public void markRendered(int chunkX, int chunkZ) {
        renderedChunks.add(((long) chunkX << 32) | (chunkZ & 0xFFFFFFFFL));
    }
}

// Stand-in for Taiga MeteoriteFeature: world-gen feature that places meteorites; keeps the positions it placed at.
package ms55.taiga.common.world.feature;

import ms55.taiga.common.world.feature.config.MeteoriteFeatureConfig;

import net.minecraft.util.math.BlockPos;
import net.minecraft.world.ISeedReader;
import net.minecraft.world.gen.ChunkGenerator;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MeteoriteFeature {
    private final List<BlockPos> placed = new ArrayList<>();

    public boolean place(ISeedReader world, ChunkGenerator generator, Random random, BlockPos pos, MeteoriteFeatureConfig config) {
        placed.add(pos);
        return true;
    }

    public List<BlockPos> getPlaced() {
        return placed;
    }
}

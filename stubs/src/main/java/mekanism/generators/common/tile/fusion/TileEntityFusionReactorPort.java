// Stand-in for Mekanism Generators TileEntityFusionReactorPort: one port block of a Mekanism Generators multiblock.
package mekanism.generators.common.tile.fusion;

import mekanism.common.lib.multiblock.MultiblockData;
import mekanism.common.tile.prefab.TileEntityMultiblock;

public class TileEntityFusionReactorPort extends TileEntityMultiblock<MultiblockData> {
    public TileEntityFusionReactorPort() {
        super(null);
    }
}

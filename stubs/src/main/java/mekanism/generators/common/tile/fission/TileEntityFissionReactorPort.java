// Stand-in for Mekanism Generators TileEntityFissionReactorPort: one port block of a Mekanism Generators multiblock.
package mekanism.generators.common.tile.fission;

import mekanism.common.lib.multiblock.MultiblockData;
import mekanism.common.tile.prefab.TileEntityMultiblock;

public class TileEntityFissionReactorPort extends TileEntityMultiblock<MultiblockData> {
    public TileEntityFissionReactorPort() {
        super(null);
    }
}

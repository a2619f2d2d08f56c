// Stand-in for Mekanism TileEntitySPSPort: one port/valve block of a Mekanism multiblock.
package mekanism.common.tile.multiblock;

import mekanism.common.lib.multiblock.MultiblockData;
import mekanism.common.tile.prefab.TileEntityMultiblock;

public class TileEntitySPSPort extends TileEntityMultiblock<MultiblockData> {
    public TileEntitySPSPort() {
        super(null);
    }
}

// Stand-in for Mekanism TileEntityDynamicValve: one port/valve block of a Mekanism multiblock.
package mekanism.common.tile.multiblock;

import mekanism.common.lib.multiblock.MultiblockData;
import mekanism.common.tile.prefab.TileEntityMultiblock;

public class TileEntityDynamicValve extends TileEntityMultiblock<MultiblockData> {
    public TileEntityDynamicValve() {
        super(null);
    }
}

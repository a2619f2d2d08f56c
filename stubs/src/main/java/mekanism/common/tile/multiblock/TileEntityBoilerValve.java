// Stand-in for Mekanism TileEntityBoilerValve: one port/valve block of a Mekanism multiblock.
package mekanism.common.tile.multiblock;

import mekanism.common.lib.multiblock.MultiblockData;
import mekanism.common.tile.prefab.TileEntityMultiblock;

public class TileEntityBoilerValve extends TileEntityMultiblock<MultiblockData> {
    public TileEntityBoilerValve() {
        super(null);
    }
}

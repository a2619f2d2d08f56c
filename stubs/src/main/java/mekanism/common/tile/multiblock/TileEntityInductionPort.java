// Stand-in for Mekanism TileEntityInductionPort: one port/valve block of a Mekanism multiblock.
package mekanism.common.tile.multiblock;

import mekanism.common.lib.multiblock.MultiblockData;
import mekanism.common.tile.prefab.TileEntityMultiblock;

public class TileEntityInductionPort extends TileEntityMultiblock<MultiblockData> {
    public TileEntityInductionPort() {
        super(null);
    }
}

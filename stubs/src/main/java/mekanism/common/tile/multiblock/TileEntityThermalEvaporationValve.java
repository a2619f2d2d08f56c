// Stand-in for Mekanism TileEntityThermalEvaporationValve: one port/valve block of a Mekanism multiblock.
package mekanism.common.tile.multiblock;

import mekanism.common.lib.multiblock.MultiblockData;
import mekanism.common.tile.prefab.TileEntityMultiblock;

public class TileEntityThermalEvaporationValve extends TileEntityMultiblock<MultiblockData> {
    public TileEntityThermalEvaporationValve() {
        super(null);
    }
}

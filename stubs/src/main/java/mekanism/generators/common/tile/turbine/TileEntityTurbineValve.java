// Stand-in for Mekanism Generators TileEntityTurbineValve: one block of the industrial turbine multiblock.
package mekanism.generators.common.tile.turbine;

import mekanism.common.tile.prefab.TileEntityMultiblock;
import mekanism.generators.common.content.turbine.TurbineMultiblockData;

public class TileEntityTurbineValve extends TileEntityMultiblock<TurbineMultiblockData> {
    public TileEntityTurbineValve() {
        super(null);
    }
}

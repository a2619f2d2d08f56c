// Stand-in for Mekanism Generators TileEntityTurbineVent: one block of the industrial turbine multiblock.
package mekanism.generators.common.tile.turbine;

import mekanism.common.tile.prefab.TileEntityMultiblock;
import mekanism.generators.common.content.turbine.TurbineMultiblockData;

public class TileEntityTurbineVent extends TileEntityMultiblock<TurbineMultiblockData> {
    public TileEntityTurbineVent() {
        super(null);
    }
}

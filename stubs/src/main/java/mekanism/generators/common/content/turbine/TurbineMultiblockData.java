// Stand-in for Mekanism Generators TurbineMultiblockData: the industrial turbine's multiblock data.
package mekanism.generators.common.content.turbine;

import mekanism.common.lib.multiblock.MultiblockData;

public class TurbineMultiblockData extends MultiblockData {
}

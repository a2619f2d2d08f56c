// Stand-in for Mekanism IValveHandler: holds the ValveData entries of a multiblock.
package mekanism.common.lib.multiblock;

import net.minecraft.util.math.BlockPos;

public interface IValveHandler {

    class ValveData {
        public BlockPos location;

        public ValveData(BlockPos location) {
            this.location = location;
        }
    }
}

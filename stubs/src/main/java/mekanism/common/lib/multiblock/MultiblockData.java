// Stand-in for Mekanism MultiblockData: the structure's block positions, valves and formed flag.
package mekanism.common.lib.multiblock;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.util.math.BlockPos;

public class MultiblockData {
    public Set<BlockPos> locations = new HashSet<>();
    public List<IValveHandler.ValveData> valves = new ArrayList<>();

    private boolean formed;

    public boolean isFormed() {
        return formed;
    }

    public void setFormed(boolean formed) {
        this.formed = formed;
    }
}

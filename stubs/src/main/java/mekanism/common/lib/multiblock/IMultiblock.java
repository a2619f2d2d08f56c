// Stand-in for Mekanism IMultiblock: a tile that belongs to a multiblock structure.
package mekanism.common.lib.multiblock;

import net.minecraft.world.World;

public interface IMultiblock<T extends MultiblockData> {
    T getMultiblock();

    World getTileWorld();
}

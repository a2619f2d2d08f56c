// Stand-in for Mekanism TileEntityMultiblock: a tile that knows the multiblock it is part of.
package mekanism.common.tile.prefab;

import mekanism.common.lib.multiblock.IMultiblock;
import mekanism.common.lib.multiblock.MultiblockData;
import mekanism.common.tile.base.CapabilityTileEntity;

import net.minecraft.tileentity.TileEntityType;
import net.minecraft.world.World;

public abstract class TileEntityMultiblock<T extends MultiblockData> extends CapabilityTileEntity implements IMultiblock<T> {
    private T multiblock;

    public TileEntityMultiblock(TileEntityType<?> type) {
        super(type);
    }

    /**
     * Null until setMultiblock runs; Mekanism returns an unformed default structure instead.
     */
    @Override
    public T getMultiblock() {
        return multiblock;
    }

    public void setMultiblock(T multiblock) {
        this.multiblock = multiblock;
    }

    @Override
    public World getTileWorld() {
        return field_145850_b;
    }
}

// Stand-in for Masterful Machinery UpdatableTile: a tile that syncs its data to clients on update(); here it counts updates.
package com.ticticboooom.mods.mm.block.tile;

import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityType;

public class UpdatableTile extends TileEntity {
    private int updates;

    public UpdatableTile(TileEntityType<?> type) {
        super(type);
    }

    public void update() {
        updates++;
    }

    public int getUpdates() {
        return updates;
    }
}

// Stand-in for Pipez PipeTileEntity: a pipe tile whose cached connections can be marked dirty.
package de.maxhenkel.pipez.blocks.tileentity;

import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityType;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public abstract class PipeTileEntity extends TileEntity {
    private boolean connectionsDirty;
    private int dirtyMarks;

    public PipeTileEntity(TileEntityType<?> type) {
        super(type);
    }

    /**
     * Marks the pipe tile at pos dirty so its connections are recomputed; other tiles are ignored.
     */
    public static void markPipesDirty(World world, BlockPos pos) {
        TileEntity tile = world.func_175625_s(pos);
        if (tile instanceof PipeTileEntity) {
            ((PipeTileEntity) tile).setConnectionsDirty();
        }
    }

    public void setConnectionsDirty() {
        connectionsDirty = true;
        dirtyMarks++;
    }

    public int getDirtyMarks() {
        return dirtyMarks;
    }
}

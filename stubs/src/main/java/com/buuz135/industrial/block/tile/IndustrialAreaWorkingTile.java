// Stand-in for Industrial Foregoing IndustrialAreaWorkingTile: a machine tile that works on an area of blocks.
package com.buuz135.industrial.block.tile;

import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityType;
import net.minecraft.util.math.shapes.VoxelShape;

public class IndustrialAreaWorkingTile extends TileEntity {
    /** The area, relative to the tile's position. */
    private VoxelShape workingArea;

    public IndustrialAreaWorkingTile() {
        super((TileEntityType<?>) null);
    }

    public VoxelShape getWorkingArea() {
        return workingArea;
    }

    public void setWorkingArea(VoxelShape workingArea) {
        this.workingArea = workingArea;
    }
}

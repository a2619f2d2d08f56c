// Stand-in for Pipez PipeLogicTileEntity: a pipe that keeps an extracting flag per side.
package de.maxhenkel.pipez.blocks.tileentity;

import net.minecraft.util.Direction;

public class PipeLogicTileEntity extends PipeTileEntity {
    private final boolean[] extracting = new boolean[Direction.values().length];
    private int extractingWrites;

    public PipeLogicTileEntity() {
        super(null);
    }

    public boolean isExtracting(Direction side) {
        return extracting[side.ordinal()];
    }

    public void setExtracting(Direction side, boolean value) {
        extracting[side.ordinal()] = value;
        extractingWrites++;
    }

    /** How many times setExtracting was called. */
    public int getExtractingWrites() {
        return extractingWrites;
    }
}

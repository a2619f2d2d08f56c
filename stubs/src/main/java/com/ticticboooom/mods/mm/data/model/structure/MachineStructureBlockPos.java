// Stand-in for Masterful Machinery structure offset: a cell position relative to the controller.
package com.ticticboooom.mods.mm.data.model.structure;

public class MachineStructureBlockPos {
    private final int x;
    private final int y;
    private final int z;

    public MachineStructureBlockPos(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }
}

// Stand-in for QuarryPlus TileSolidQuarry: the solid-fuel quarry, turning fuel burn time into energy.
package com.yogpc.qp.machines.quarry;

public class TileSolidQuarry {
    private int burnTime;

    public void setBurnTime(int burnTime) {
        this.burnTime = burnTime;
    }

    /** The energy gained from the current fuel: a fifth of its burn time. */
    public int getEnergyInTick() {
        return burnTime / 5;
    }
}

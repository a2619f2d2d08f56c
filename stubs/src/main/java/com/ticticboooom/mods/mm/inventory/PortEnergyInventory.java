// Stand-in for Masterful Machinery PortEnergyInventory: the energy buffer of an energy port.
package com.ticticboooom.mods.mm.inventory;

import net.minecraftforge.energy.IEnergyStorage;

public class PortEnergyInventory implements IEnergyStorage {
    private int stored;
    private int capacity;
    private boolean receiving = true;

    public PortEnergyInventory(int stored, int capacity) {
        this.stored = stored;
        this.capacity = capacity;
    }

    public void setReceiving(boolean receiving) {
        this.receiving = receiving;
    }

    public int receiveEnergy(int maxReceive, boolean simulate) {
        if (!canReceive()) {
            return 0;
        }
        int received = maxReceive;
        if (stored + maxReceive > capacity) {
            received = capacity - stored;
        }
        if (!simulate) {
            stored += received;
        }
        return received;
    }

    public int extractEnergy(int maxExtract, boolean simulate) {
        int extracted = Math.min(stored, maxExtract);
        if (!simulate) {
            stored -= extracted;
        }
        return extracted;
    }

    public int getEnergyStored() {
        return stored;
    }

    public int getMaxEnergyStored() {
        return capacity;
    }

    public boolean canExtract() {
        return true;
    }

    public boolean canReceive() {
        return receiving;
    }
}

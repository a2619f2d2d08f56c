// Stand-in for Titanium EnergyStorageComponent: a machine's energy buffer; syncs its energy to the open container.
package com.hrznstudio.titanium.component.energy;

import java.util.Collections;
import java.util.List;

import com.hrznstudio.titanium.api.IFactory;
import com.hrznstudio.titanium.container.addon.IContainerAddon;
import com.hrznstudio.titanium.container.addon.IntReferenceHolderAddon;
import com.hrznstudio.titanium.container.referenceholder.FunctionReferenceHolder;

import net.minecraftforge.energy.IEnergyStorage;

public class EnergyStorageComponent<T> implements IEnergyStorage {
    private int energy;
    private int capacity;

    public EnergyStorageComponent(int capacity) {
        this.capacity = capacity;
    }

    public void setEnergyStored(int energy) {
        this.energy = energy;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    /** One int slot syncing the stored energy. */
    public List<IFactory<? extends IContainerAddon>> getContainerAddons() {
        return Collections.singletonList(
                () -> new IntReferenceHolderAddon(new FunctionReferenceHolder(this::setEnergyStored, this::getEnergyStored)));
    }

    public int receiveEnergy(int maxReceive, boolean simulate) {
        int received = Math.max(0, Math.min(capacity - energy, maxReceive));
        if (!simulate) {
            energy += received;
        }
        return received;
    }

    public int extractEnergy(int maxExtract, boolean simulate) {
        int extracted = Math.max(0, Math.min(energy, maxExtract));
        if (!simulate) {
            energy -= extracted;
        }
        return extracted;
    }

    public int getEnergyStored() {
        return energy;
    }

    public int getMaxEnergyStored() {
        return capacity;
    }

    /**
     * Fixed true in this stub, while Forge's EnergyStorage, which Titanium builds on, returns
     * whether its extract limit is above zero.
     */
    public boolean canExtract() {
        return true;
    }

    public boolean canReceive() {
        return true;
    }
}

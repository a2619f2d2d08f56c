// Stand-in for Forge CapabilityEnergy: the energy capability key.
package net.minecraftforge.energy;

import net.minecraftforge.common.capabilities.Capability;

public class CapabilityEnergy {
    public static final Capability<IEnergyStorage> ENERGY = new Capability<>("IEnergyStorage");
}

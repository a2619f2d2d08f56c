// Stand-in for Mekanism Capabilities: Mekanism's own capability keys.
package mekanism.common.capabilities;

import mekanism.api.chemical.gas.IGasHandler;

import net.minecraftforge.common.capabilities.Capability;

public class Capabilities {
    public static Capability<IGasHandler> GAS_HANDLER_CAPABILITY = new Capability<>("mekanism:gas_handler");
}

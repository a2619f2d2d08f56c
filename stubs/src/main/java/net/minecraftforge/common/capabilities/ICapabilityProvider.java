// Stand-in for Forge ICapabilityProvider: something that answers capability requests per side.
package net.minecraftforge.common.capabilities;

import net.minecraft.util.Direction;
import net.minecraftforge.common.util.LazyOptional;

public interface ICapabilityProvider {

    <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side);

    /** The unsided request: the same as asking with a null side. */
    default <T> LazyOptional<T> getCapability(Capability<T> cap) {
        return getCapability(cap, null);
    }
}

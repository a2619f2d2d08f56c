// Stand-in for Minecraft 1.16.5 Fluid: a registry entry for a fluid kind.
package net.minecraft.fluid;

import net.minecraftforge.registries.ForgeRegistryEntry;

public class Fluid extends ForgeRegistryEntry<Fluid> {
    @Override
    public String toString() {
        return "Fluid{" + getRegistryName() + "}";
    }
}

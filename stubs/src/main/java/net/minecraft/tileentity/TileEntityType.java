// Stand-in for Minecraft 1.16.5 TileEntityType: a registry entry that makes tile entities of one kind.
package net.minecraft.tileentity;

import java.util.function.Supplier;

import net.minecraftforge.registries.ForgeRegistryEntry;

public class TileEntityType<T extends TileEntity> extends ForgeRegistryEntry<TileEntityType<?>> {
    private final Supplier<? extends T> factory;

    public TileEntityType(Supplier<? extends T> factory) {
        this.factory = factory;
    }

    /** A new tile entity of this type. */
    public T create() {
        return factory.get();
    }
}

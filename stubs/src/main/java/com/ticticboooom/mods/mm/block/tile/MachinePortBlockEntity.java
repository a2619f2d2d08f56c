// Stand-in for Masterful Machinery MachinePortBlockEntity: a port tile exposing its storage as one capability.
package com.ticticboooom.mods.mm.block.tile;

import net.minecraft.tileentity.TileEntityType;
import net.minecraft.util.Direction;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;

public class MachinePortBlockEntity extends UpdatableTile implements IMachinePortTile {
    private Capability<?> storageCapability;
    private Object storage;

    public MachinePortBlockEntity() {
        super((TileEntityType<?>) null);
    }

    /** Sets the port's storage (item, fluid or energy) and the capability it is offered under. */
    public <T> void setStorage(Capability<T> capability, T storage) {
        this.storageCapability = capability;
        this.storage = storage;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> LazyOptional<T> getCapability(Capability<T> capability, Direction side) {
        if (storage != null && capability == storageCapability) {
            Object value = storage;
            return LazyOptional.of(() -> (T) value);
        }
        return super.getCapability(capability, side);
    }
}

// Stand-in for Mekanism CapabilityTileEntity: a tile that hands out its own capability handlers until invalidated.
package mekanism.common.tile.base;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityType;
import net.minecraft.util.Direction;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;

public abstract class CapabilityTileEntity extends TileEntity {
    private final Map<Capability<?>, Object> handlers = new HashMap<>();
    private final Map<Capability<?>, LazyOptional<?>> cached = new HashMap<>();
    private boolean capsValid = true;

    public CapabilityTileEntity(TileEntityType<?> type) {
        super(type);
    }

    /**
     * Registers the handler this tile offers for a capability (on every side).
     */
    public <T> void addCapability(Capability<T> capability, T handler) {
        handlers.put(capability, handler);
    }

    /**
     * The side argument is ignored, so every face gets the same handler; Mekanism resolves
     * handlers per side and can disable a capability on some faces.
     */
    public <T> LazyOptional<T> getCapability(Capability<T> capability, @Nullable Direction side) {
        if (!capsValid || !handlers.containsKey(capability)) {
            return LazyOptional.empty();
        }
        LazyOptional<?> optional = cached.get(capability);
        if (optional == null) {
            Object handler = handlers.get(capability);
            optional = LazyOptional.of(() -> handler);
            cached.put(capability, optional);
        }
        @SuppressWarnings("unchecked")
        LazyOptional<T> result = (LazyOptional<T>) optional;
        return result;
    }

    protected void invalidateCaps() {
        capsValid = false;
        for (LazyOptional<?> optional : cached.values()) {
            optional.invalidate();
        }
        cached.clear();
    }

    protected void reviveCaps() {
        capsValid = true;
    }
}

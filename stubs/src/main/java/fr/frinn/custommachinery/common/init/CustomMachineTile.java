// Stand-in for Custom Machinery CustomMachineTile: the tile of the shared machine block; keeps the machine id, its crafting manager and its handlers.
package fr.frinn.custommachinery.common.init;

import java.util.HashMap;
import java.util.Map;

import fr.frinn.custommachinery.common.crafting.CraftingManager;

import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityType;
import net.minecraft.util.Direction;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;

public class CustomMachineTile extends TileEntity {
    public CraftingManager craftingManager;
    private ResourceLocation id;
    /** Handlers the machine exposes, by capability (item, fluid, energy ...). */
    private final Map<Capability<?>, Object> handlers = new HashMap<>();

    public CustomMachineTile(ResourceLocation id) {
        super((TileEntityType<?>) null);
        this.id = id;
        this.craftingManager = new CraftingManager(this);
    }

    public ResourceLocation getId() {
        return id;
    }

    /** Switches this tile to another machine id. */
    public void refreshMachine(ResourceLocation id) {
        this.id = id;
    }

    public <T> void setHandler(Capability<T> capability, T handler) {
        handlers.put(capability, handler);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> LazyOptional<T> getCapability(Capability<T> capability, Direction side) {
        Object handler = handlers.get(capability);
        if (handler == null) {
            return super.getCapability(capability, side);
        }
        return LazyOptional.of(() -> (T) handler);
    }
}

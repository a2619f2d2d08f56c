// Stand-in for Custom Machinery IMachineComponentManager: owns a machine's components and its tile.
package fr.frinn.custommachinery.api.component;

import net.minecraft.tileentity.TileEntity;

public interface IMachineComponentManager {
    TileEntity getTile();

    void markDirty();
}

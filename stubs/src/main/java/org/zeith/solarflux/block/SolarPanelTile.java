// Stand-in for Solar Flux SolarPanelTile: a solar panel tile with its generation per tick.
package org.zeith.solarflux.block;

import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

public class SolarPanelTile extends TileEntity {
    private int generation;

    public SolarPanelTile() {
        super(null);
    }

    public World level() {
        return field_145850_b;
    }

    public void setGeneration(int generation) {
        this.generation = generation;
    }

    public int getGeneration() {
        return generation;
    }
}

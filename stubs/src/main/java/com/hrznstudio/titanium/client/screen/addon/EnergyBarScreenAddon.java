// Stand-in for Titanium EnergyBarScreenAddon: draws an energy bar and its tooltip from an energy handler; keeps what it last drew.
package com.hrznstudio.titanium.client.screen.addon;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.gui.screen.Screen;
import net.minecraftforge.energy.IEnergyStorage;

public class EnergyBarScreenAddon {
    private final IEnergyStorage handler;
    private int drawnEnergy;
    private int drawnCapacity;

    public EnergyBarScreenAddon(IEnergyStorage handler) {
        this.handler = handler;
    }

    /**
     * Draws nothing here, unlike Titanium: it only copies stored and maximum energy into the drawn
     * fields.
     */
    public void drawForegroundLayer(MatrixStack stack, Screen screen, int guiX, int guiY, int mouseX, int mouseY) {
        IEnergyStorage storage = this.handler;
        this.drawnEnergy = storage.getEnergyStored();
        this.drawnCapacity = storage.getMaxEnergyStored();
    }

    public List<String> getTooltipLines() {
        IEnergyStorage storage = this.handler;
        List<String> lines = new ArrayList<>();
        lines.add("Power: " + storage.getEnergyStored() + "/" + storage.getMaxEnergyStored() + " FE");
        return lines;
    }

    public int getDrawnEnergy() {
        return drawnEnergy;
    }

    public int getDrawnCapacity() {
        return drawnCapacity;
    }
}

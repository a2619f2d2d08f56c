// Stand-in for Powah ReactorTile: the reactor with its coolant tank and temperature.
package owmii.powah.block.reactor;

import net.minecraft.world.World;

import owmii.lib.logistics.fluid.Tank;

public class ReactorTile {
    private final Tank tank = new Tank(5000);
    private int temperature;

    public Tank getTank() {
        return tank;
    }

    public int getTemperature() {
        return temperature;
    }

    /** Heats up one degree while generating and cools one degree otherwise; returns whether it changed. */
    public boolean processTemperature(World world, boolean shouldGenerate) {
        if (shouldGenerate) {
            temperature++;
            return true;
        }
        if (temperature > 0) {
            temperature--;
            return true;
        }
        return false;
    }
}

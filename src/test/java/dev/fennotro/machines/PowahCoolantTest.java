/*
 * Checks how Powah reactors and thermo generators drain coolant from their tanks. In these tests
 * the reactor drains only on a server world, only while generating, and at game time 40 but not at
 * 41. The thermo generator drains an amount that depends on the registered coolant value. Each
 * helper fills a tank with 1000 mb of a newly registered coolant before ticking.
 */
package dev.fennotro.machines;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import net.minecraft.fluid.Fluid;
import net.minecraft.world.World;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler.FluidAction;
import owmii.lib.logistics.fluid.Tank;
import owmii.powah.api.PowahAPI;
import owmii.powah.block.reactor.ReactorTile;
import owmii.powah.block.thermo.ThermoTile;
import stubhost.ModLoader;

class PowahCoolantTest {
    static {
        ModLoader.load();
    }

    static Fluid coolant(int value) {
        Fluid f = new Fluid();
        PowahAPI.registerCoolant(f, value);
        return f;
    }

    static int afterTick(ReactorTile r, World w, boolean generate) {
        // The fluid is always coolant of value 1, registered anew on every call.
        r.getTank().fill(new FluidStack(coolant(1), 1000), FluidAction.EXECUTE);
        r.processTemperature(w, generate);
        return r.getTank().getFluidAmount();
    }

    static Tank afterPostTick(Fluid f) {
        ThermoTile t = new ThermoTile();
        if (f != null) t.getTank().fill(new FluidStack(f, 1000), FluidAction.EXECUTE);
        t.postTick(null);
        return t.getTank();
    }

    @Test
    void reactorDrainsTenMbOnServerEveryFortyTicksWhileGenerating() {
        World w = new World();
        w.setGameTime(40);
        ReactorTile r = new ReactorTile();
        // At game time 40 while generating, 10 mb are drained and the temperature becomes 1; not
        // generating, or at time 41, drains nothing.
        assertEquals(990, afterTick(r, w, true));
        assertEquals(1, r.getTemperature());
        assertEquals(1000, afterTick(new ReactorTile(), w, false));
        w.setGameTime(41);
        assertEquals(1000, afterTick(new ReactorTile(), w, true));
    }

    @Test
    void reactorOnClientDrainsNothing() {
        assertEquals(1000, afterTick(new ReactorTile(), new World(World.field_234918_g_, true), true));
    }

    @Test
    void thermoDrainFollowsCoolantStrength() {
        // Coolant values 1, -3 and 0 leave 980, 925 and 999 mb; an empty tank stays at 0.
        assertEquals(980, afterPostTick(coolant(1)).getFluidAmount());
        assertEquals(925, afterPostTick(coolant(-3)).getFluidAmount());
        assertEquals(999, afterPostTick(coolant(0)).getFluidAmount());
        assertEquals(0, afterPostTick(null).getFluidAmount());
    }
}

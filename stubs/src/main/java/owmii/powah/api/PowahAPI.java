// Stand-in for Powah PowahAPI: registered coolant fluids and their coolant values.
package owmii.powah.api;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.fluid.Fluid;

public class PowahAPI {
    private static final Map<Fluid, Integer> COOLANTS = new HashMap<>();

    public static void registerCoolant(Fluid fluid, int value) {
        COOLANTS.put(fluid, value);
    }

    /** Unregistered fluids give 0. */
    public static int getCoolant(Fluid fluid) {
        Integer value = COOLANTS.get(fluid);
        return value == null ? 0 : value;
    }
}

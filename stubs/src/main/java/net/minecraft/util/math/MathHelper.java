// Stand-in for Minecraft 1.16.5 MathHelper: the angle helper the mod uses.
package net.minecraft.util.math;

public class MathHelper {
    /** Wraps an angle in degrees to [-180, 180). */
    public static float func_76142_g(float degrees) {
        float f = degrees % 360.0F;
        if (f >= 180.0F) f -= 360.0F;
        if (f < -180.0F) f += 360.0F;
        return f;
    }
}

// Stand-in for Boss Tools Methodes: shared helper checks.
package net.mrscauthd.boss_tools.events;

import net.minecraft.world.World;

public class Methodes {

    /** Every dimension of the boss_tools namespace counts as space. */
    public static boolean isSpaceWorld(World world) {
        return "boss_tools".equals(world.func_234923_W_().func_240901_a_().func_110624_b());
    }
}

// Stand-in for BetterEnd Forge GeneratorOptions: End generation settings and the stored exit portal position.
package mod.beethoven92.betterendforge.common.world.generator;

import net.minecraft.util.math.BlockPos;

/**
 * Generation flags start fixed at true in this stub, whereas BetterEnd Forge loads them from its
 * generator config.
 */
public class GeneratorOptions {
    private static boolean hasPortal = true;
    private static boolean replacePortal = true;
    private static boolean hasDragonFights = true;
    private static boolean hasPillars = true;
    private static boolean replacePillars = true;
    private static BlockPos portalPos = BlockPos.field_177992_a;

    public static boolean hasPortal() { return hasPortal; }
    public static boolean replacePortal() { return replacePortal; }
    public static boolean hasDragonFights() { return hasDragonFights; }
    public static boolean hasPillars() { return hasPillars; }
    public static boolean replacePillars() { return replacePillars; }

    public static BlockPos getPortalPos() { return portalPos; }
    public static void setPortalPos(BlockPos pos) { portalPos = pos; }

    public static void setHasPortal(boolean value) { hasPortal = value; }
    public static void setReplacePortal(boolean value) { replacePortal = value; }
}

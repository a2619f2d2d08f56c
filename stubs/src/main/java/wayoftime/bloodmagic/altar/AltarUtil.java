// Stand-in for Blood Magic AltarUtil: works out which tier the structure around an altar satisfies.
package wayoftime.bloodmagic.altar;

import java.util.List;

import net.minecraft.block.BlockState;
import net.minecraft.block.material.Material;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import wayoftime.bloodmagic.impl.BloodMagicAPI;

public class AltarUtil {

    /** Highest tier whose components are all in place; tiers without components are skipped, ONE always holds; null without a world. */
    public static AltarTier getTier(World world, BlockPos pos) {
        if (world == null) return null;
        AltarTier[] tiers = AltarTier.values();
        for (int i = tiers.length - 1; i > 0; i--) {
            AltarTier tier = tiers[i];
            if (!tier.getAltarComponents().isEmpty() && checkAltarComponents(world, pos, tier.getAltarComponents())) {
                return tier;
            }
        }
        return AltarTier.ONE;
    }

    private static boolean checkAltarComponents(World world, BlockPos pos, List<AltarComponent> components) {
        for (AltarComponent c : components) {
            BlockPos o = c.getOffset();
            BlockState state = world.func_180495_p(pos.func_177982_a(o.func_177958_n(), o.func_177956_o(), o.func_177952_p()));
            if (c.getComponent() == ComponentType.NOTAIR) {
                Material m = state.func_185904_a();
                if (m == Material.field_151579_a || m.func_76224_d()) return false;
            } else if (!BloodMagicAPI.INSTANCE.getComponentStates(c.getComponent()).contains(state)) {
                return false;
            }
        }
        return true;
    }
}

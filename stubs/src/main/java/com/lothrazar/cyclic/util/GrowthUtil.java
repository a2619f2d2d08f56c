// Stand-in for Cyclic GrowthUtil: grows a growable block with some chance.
package com.lothrazar.cyclic.util;

import net.minecraft.block.BlockState;
import net.minecraft.block.IGrowable;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;

public class GrowthUtil {

    /** Returns true when the block at pos is growable and was grown. */
    public static boolean tryGrow(World world, BlockPos pos, double chance) {
        BlockState state = world.func_180495_p(pos);
        if (!(state.func_177230_c() instanceof IGrowable)) return false;
        IGrowable growable = (IGrowable) state.func_177230_c();
        if (!growable.func_176473_a(world, pos, state, world.field_72995_K)) return false;
        if (!(world instanceof ServerWorld)) return false;
        if (world.field_73012_v.nextDouble() >= chance) return false;
        growable.func_225535_a_((ServerWorld) world, world.field_73012_v, pos, state);
        return true;
    }
}

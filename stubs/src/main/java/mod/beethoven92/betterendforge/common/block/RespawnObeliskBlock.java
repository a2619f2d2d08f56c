// Stand-in for BetterEnd Forge RespawnObeliskBlock: the three-block obelisk that is used to set a respawn point.
package mod.beethoven92.betterendforge.common.block;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Hand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.world.World;

public class RespawnObeliskBlock extends Block {
    private int uses;

    public RespawnObeliskBlock() {
        super();
        registerDefaultState(func_176223_P().func_206870_a(BlockProperties.TRIPLE_SHAPE, BlockProperties.TripleShape.BOTTOM));
    }

    /** onUse: the stand-in only counts uses and lets the click pass. */
    public ActionResultType func_225533_a_(BlockState state, World world, BlockPos pos, PlayerEntity player, Hand hand, BlockRayTraceResult hit) {
        this.uses++;
        return ActionResultType.PASS;
    }

    public int getUses() { return uses; }
}

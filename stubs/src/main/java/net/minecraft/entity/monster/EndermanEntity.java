// Stand-in for Minecraft 1.16.5 EndermanEntity: carries one block state; its two goals take and place blocks.
package net.minecraft.entity.monster;

import net.minecraft.block.BlockState;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.ai.goal.Goal;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class EndermanEntity extends MonsterEntity {
    private BlockState carriedBlock;

    public EndermanEntity(EntityType<? extends EndermanEntity> type, World world) {
        super(type, world);
    }

    public EndermanEntity(World world) {
        this(EntityType.ENDERMAN, world);
    }

    public BlockState getCarriedBlock() {
        return carriedBlock;
    }

    public void setCarriedBlock(BlockState state) {
        this.carriedBlock = state;
    }

    /** Puts the carried block down at the enderman's own position. */
    public static class PlaceBlockGoal extends Goal {
        private final EndermanEntity field_179475_a;

        public PlaceBlockGoal(EndermanEntity enderman) {
            this.field_179475_a = enderman;
        }

        public void tick() {
            EndermanEntity enderman = this.field_179475_a;
            BlockState carried = enderman.getCarriedBlock();
            World world = enderman.field_70170_p;
            if (carried == null || world == null) {
                return;
            }
            BlockPos pos = enderman.func_233580_cy_();
            // Places the block here whenever the spot is air, with no random chance, random nearby
            // spot or mobGriefing check as in Minecraft.
            if (world.func_180495_p(pos).func_196958_f()) {
                world.func_180501_a(pos, carried, 3);
                enderman.setCarriedBlock(null);
            }
        }
    }

    /** Picks up the block just below the enderman when it carries nothing. */
    public static class TakeBlockGoal extends Goal {
        private final EndermanEntity field_179473_a;

        public TakeBlockGoal(EndermanEntity enderman) {
            this.field_179473_a = enderman;
        }

        public void tick() {
            EndermanEntity enderman = this.field_179473_a;
            World world = enderman.field_70170_p;
            if (enderman.getCarriedBlock() != null || world == null) {
                return;
            }
            BlockPos below = enderman.func_233580_cy_().func_177977_b();
            BlockState state = world.func_180495_p(below);
            // Takes any non-air block below. Minecraft only takes blocks tagged as
            // enderman-holdable, from random nearby spots.
            if (!state.func_196958_f()) {
                enderman.setCarriedBlock(state);
                world.func_217377_a(below, false);
            }
        }
    }
}

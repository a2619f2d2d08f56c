// Stand-in for Minecraft 1.16.5 SugarCaneBlock: cane with an age 0..15 that grows a new block on top.
package net.minecraft.block;

import java.util.Random;

import net.minecraft.block.material.Material;
import net.minecraft.state.IntegerProperty;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.server.ServerWorld;

public class SugarCaneBlock extends Block {
    /** Age, 0..15. */
    public static final IntegerProperty field_176355_a = IntegerProperty.func_177719_a("age", 0, 15);

    public SugarCaneBlock() {
        super(new Material(false, false), 0.0F);
        registerDefaultState(func_176223_P().func_206870_a(field_176355_a, 0));
    }

    /**
     * Random tick: when the block above is empty and the stalk is under 3 high, age 15 places a
     * new cane on top and resets to 0, otherwise the age goes up by one. The mod injects at TAIL.
     */
    public void randomTick(BlockState state, ServerWorld world, BlockPos pos, Random random) {
        if (world.func_175623_d(pos.func_177984_a())) {
            int height = 1;
            while (world.func_180495_p(pos.func_177982_a(0, -height, 0)).func_177230_c() == this) {
                height++;
            }
            if (height < 3) {
                int age = state.func_177229_b(field_176355_a);
                if (age == 15) {
                    world.func_180501_a(pos.func_177984_a(), func_176223_P(), 3);
                    world.func_180501_a(pos, state.func_206870_a(field_176355_a, 0), 4);
                } else {
                    world.func_180501_a(pos, state.func_206870_a(field_176355_a, age + 1), 4);
                }
            }
        }
    }
}

// Stand-in for Minecraft 1.16.5 IWorld: a world that can be read and written.
package net.minecraft.world;

import java.util.List;

import net.minecraft.block.BlockState;
import net.minecraft.entity.Entity;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;

public interface IWorld extends IBlockReader {
    /** Sets the state at the position with the given update flags. */
    boolean func_180501_a(BlockPos pos, BlockState state, int flags);

    /** Adds an entity to the world (readable name addFreshEntity; the refmap maps to this name). */
    boolean func_217376_c(Entity entity);

    /** Entities of the class whose position lies in the box. */
    <T extends Entity> List<T> func_217357_a(Class<? extends T> cls, AxisAlignedBB box);
}

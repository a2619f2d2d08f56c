// Stand-in for Minecraft 1.16.5 IBlockReader: reads block states and tile entities by position.
package net.minecraft.world;

import net.minecraft.block.BlockState;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;

public interface IBlockReader {
    /** The state at the position (air where nothing is set). */
    BlockState func_180495_p(BlockPos pos);

    /** The tile entity at the position, or null. */
    TileEntity func_175625_s(BlockPos pos);
}

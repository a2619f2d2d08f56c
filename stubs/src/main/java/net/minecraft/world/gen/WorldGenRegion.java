// Stand-in for Minecraft 1.16.5 WorldGenRegion: the world view of chunk generation. Blocks and new
// entities go through to its server world; like Minecraft's, it lists no entities.
package net.minecraft.world.gen;

import java.util.Collections;
import java.util.List;

import net.minecraft.block.BlockState;
import net.minecraft.entity.Entity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.ISeedReader;
import net.minecraft.world.server.ServerWorld;

/**
 * Sends every block access and new entity straight to the server world at any position, while
 * Minecraft's region reaches only nearby chunks and puts new entities into them.
 */
public class WorldGenRegion implements ISeedReader {
    private final ServerWorld level;

    public WorldGenRegion(ServerWorld level) {
        this.level = level;
    }

    @Override
    public ServerWorld func_201672_e() {
        return level;
    }

    @Override
    public BlockState func_180495_p(BlockPos pos) {
        return level.func_180495_p(pos);
    }

    @Override
    public TileEntity func_175625_s(BlockPos pos) {
        return level.func_175625_s(pos);
    }

    @Override
    public boolean func_180501_a(BlockPos pos, BlockState state, int flags) {
        return level.func_180501_a(pos, state, flags);
    }

    @Override
    public boolean func_217376_c(Entity entity) {
        return level.func_217376_c(entity);
    }

    @Override
    public <T extends Entity> List<T> func_217357_a(Class<? extends T> cls, AxisAlignedBB box) {
        return Collections.emptyList();
    }
}

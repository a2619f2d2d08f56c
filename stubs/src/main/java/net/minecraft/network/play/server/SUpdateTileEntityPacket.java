// Stand-in for Minecraft 1.16.5 SUpdateTileEntityPacket: carries a tile entity's position, type id and NBT to the client.
package net.minecraft.network.play.server;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.math.BlockPos;

public class SUpdateTileEntityPacket {
    private final BlockPos pos;
    private final int type;
    private final CompoundNBT tag;

    public SUpdateTileEntityPacket(BlockPos pos, int type, CompoundNBT tag) {
        this.pos = pos;
        this.type = type;
        this.tag = tag;
    }

    public BlockPos getPos() {
        return pos;
    }

    public int getType() {
        return type;
    }

    public CompoundNBT getTag() {
        return tag;
    }
}

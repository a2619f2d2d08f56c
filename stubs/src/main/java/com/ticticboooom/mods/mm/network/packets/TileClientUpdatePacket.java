// Stand-in for Masterful Machinery TileClientUpdatePacket: the packet that carries a tile's data to clients.
package com.ticticboooom.mods.mm.network.packets;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.math.BlockPos;

public class TileClientUpdatePacket {
    public static class Data {
        private final BlockPos pos;
        private final CompoundNBT nbt;

        public Data(BlockPos pos, CompoundNBT nbt) {
            this.pos = pos;
            this.nbt = nbt;
        }

        public BlockPos getPos() {
            return pos;
        }

        public CompoundNBT getNbt() {
            return nbt;
        }
    }
}

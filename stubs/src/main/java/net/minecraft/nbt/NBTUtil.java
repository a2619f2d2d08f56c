// Stand-in for Minecraft 1.16.5 NBTUtil: block position to NBT.
package net.minecraft.nbt;

import net.minecraft.util.math.BlockPos;

public final class NBTUtil {
    private NBTUtil() {
    }

    /** {X, Y, Z} of the position. */
    public static CompoundNBT func_186859_a(BlockPos pos) {
        CompoundNBT nbt = new CompoundNBT();
        nbt.func_74768_a("X", pos.func_177958_n());
        nbt.func_74768_a("Y", pos.func_177956_o());
        nbt.func_74768_a("Z", pos.func_177952_p());
        return nbt;
    }
}

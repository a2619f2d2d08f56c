// Stand-in for FTB Library ChunkDimPos: a chunk position (x, z) in one dimension, with value equality.
package dev.ftb.mods.ftblibrary.math;

import net.minecraft.util.RegistryKey;
import net.minecraft.world.World;

public class ChunkDimPos {
    public final RegistryKey<World> dimension;
    public final int x;
    public final int z;

    public ChunkDimPos(RegistryKey<World> dimension, int x, int z) {
        this.dimension = dimension;
        this.x = x;
        this.z = z;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ChunkDimPos)) return false;
        ChunkDimPos p = (ChunkDimPos) o;
        return x == p.x && z == p.z
                && (dimension == null ? p.dimension == null : dimension.equals(p.dimension));
    }

    @Override
    public int hashCode() {
        int h = dimension == null ? 0 : dimension.hashCode();
        h = 31 * h + x;
        return 31 * h + z;
    }

    @Override
    public String toString() {
        return "[" + dimension + ":" + x + ":" + z + "]";
    }
}

// Stand-in for Minecraft 1.16.5 ChunkPos: chunk coordinates.
package net.minecraft.util.math;

/**
 * Hashes as 31*x+z rather than with Minecraft's ChunkPos formula, so hashed chunk sets may iterate
 * in another order.
 */
public class ChunkPos {
    public final int field_77276_a;
    public final int field_77275_b;

    public ChunkPos(int x, int z) {
        this.field_77276_a = x;
        this.field_77275_b = z;
    }

    public ChunkPos(BlockPos pos) {
        this(pos.func_177958_n() >> 4, pos.func_177952_p() >> 4);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ChunkPos)) return false;
        ChunkPos c = (ChunkPos) o;
        return c.field_77276_a == field_77276_a && c.field_77275_b == field_77275_b;
    }

    @Override
    public int hashCode() {
        return 31 * field_77276_a + field_77275_b;
    }

    @Override
    public String toString() {
        return "[" + field_77276_a + ", " + field_77275_b + "]";
    }
}

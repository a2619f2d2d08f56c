// Stand-in for Minecraft 1.16.5 BlockPos: integer block coordinates with value equality.
package net.minecraft.util.math;

import net.minecraft.util.Direction;

public class BlockPos implements Comparable<BlockPos> {
    /** The origin (0,0,0). */
    public static final BlockPos field_177992_a = new BlockPos(0, 0, 0);

    // Not final only so that Mutable can move; a plain BlockPos never changes.
    protected int x;
    protected int y;
    protected int z;

    public BlockPos(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public BlockPos(double x, double y, double z) {
        this((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public int func_177958_n() {
        return x;
    }

    public int func_177956_o() {
        return y;
    }

    public int func_177952_p() {
        return z;
    }

    /** Offset by (dx, dy, dz). */
    public BlockPos func_177982_a(int dx, int dy, int dz) {
        return new BlockPos(x + dx, y + dy, z + dz);
    }

    /** One block up. */
    public BlockPos func_177984_a() {
        return func_177982_a(0, 1, 0);
    }

    /** One block down. */
    public BlockPos func_177977_b() {
        return func_177982_a(0, -1, 0);
    }

    /** The neighbour on the given face. */
    public BlockPos func_177972_a(Direction d) {
        return func_177982_a(d.getStepX(), d.getStepY(), d.getStepZ());
    }

    /** An immutable copy (this same object when already immutable). */
    public BlockPos func_185334_h() {
        return this;
    }

    /** Packs the coordinates into a long (26 bits x, 12 bits y, 26 bits z). */
    public long func_218275_a() {
        return ((long) (x & 0x3FFFFFF) << 38) | ((long) (z & 0x3FFFFFF) << 12) | (long) (y & 0xFFF);
    }

    /** Unpacks a long written by {@link #func_218275_a()}. */
    public static BlockPos func_218283_e(long packed) {
        int px = (int) (packed >> 38);
        int py = (int) (packed << 52 >> 52);
        int pz = (int) (packed << 26 >> 38);
        return new BlockPos(px, py, pz);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BlockPos)) return false;
        BlockPos p = (BlockPos) o;
        return x == p.x && y == p.y && z == p.z;
    }

    @Override
    public int hashCode() {
        return (y + z * 31) * 31 + x;
    }

    @Override
    public int compareTo(BlockPos o) {
        if (y != o.y) return Integer.compare(y, o.y);
        if (z != o.z) return Integer.compare(z, o.z);
        return Integer.compare(x, o.x);
    }

    @Override
    public String toString() {
        return "BlockPos{x=" + x + ", y=" + y + ", z=" + z + "}";
    }

    /** A position that can be moved in place; use {@link #func_185334_h()} to keep it. */
    public static class Mutable extends BlockPos {
        public Mutable() {
            super(0, 0, 0);
        }

        public Mutable(int x, int y, int z) {
            super(x, y, z);
        }

        /** Moves to (x, y, z). */
        public BlockPos.Mutable func_181079_c(int x, int y, int z) {
            this.x = x;
            this.y = y;
            this.z = z;
            return this;
        }

        @Override
        public BlockPos func_185334_h() {
            return new BlockPos(x, y, z);
        }
    }
}

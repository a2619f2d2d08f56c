// Stand-in for Minecraft 1.16.5 LongNBT: a long value.
package net.minecraft.nbt;

public class LongNBT implements INBT {
    private final long data;

    public LongNBT(long data) {
        this.data = data;
    }

    public long getAsNumber() {
        return data;
    }

    @Override
    public byte func_74732_a() {
        return 4;
    }

    @Override
    public INBT func_74737_b() {
        return this;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LongNBT && ((LongNBT) o).data == data;
    }

    @Override
    public int hashCode() {
        return (int) data;
    }

    @Override
    public String toString() {
        return String.valueOf(data);
    }
}

// Stand-in for Minecraft 1.16.5 ByteNBT: a byte value.
package net.minecraft.nbt;

public class ByteNBT implements INBT {
    private final byte data;

    public ByteNBT(byte data) {
        this.data = data;
    }

    public byte getAsNumber() {
        return data;
    }

    @Override
    public byte func_74732_a() {
        return 1;
    }

    @Override
    public INBT func_74737_b() {
        return this;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ByteNBT && ((ByteNBT) o).data == data;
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

// Stand-in for Minecraft 1.16.5 IntNBT: a int value.
package net.minecraft.nbt;

public class IntNBT implements INBT {
    private final int data;

    /**
     * Public here; Minecraft makes it private behind a cached valueOf.
     */
    public IntNBT(int data) {
        this.data = data;
    }

    public int getAsNumber() {
        return data;
    }

    @Override
    public byte func_74732_a() {
        return 3;
    }

    @Override
    public INBT func_74737_b() {
        return this;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof IntNBT && ((IntNBT) o).data == data;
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

// Stand-in for Minecraft 1.16.5 StringNBT: a string value.
package net.minecraft.nbt;

public class StringNBT implements INBT {
    private final String data;

    public StringNBT(String data) {
        this.data = data;
    }

    public String getAsString() {
        return data;
    }

    @Override
    public byte func_74732_a() {
        return 8;
    }

    @Override
    public INBT func_74737_b() {
        return this;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof StringNBT && ((StringNBT) o).data.equals(data);
    }

    @Override
    public int hashCode() {
        return data.hashCode();
    }

    @Override
    public String toString() {
        // Only adds double quotes; Minecraft also escapes inner quotes and backslashes.
        return "\"" + data + "\"";
    }
}

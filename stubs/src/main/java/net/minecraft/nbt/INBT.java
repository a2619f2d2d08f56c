// Stand-in for Minecraft 1.16.5 INBT: one NBT value.
package net.minecraft.nbt;

public interface INBT {
    /** Tag type id (3 int, 8 string, 9 list, 10 compound, ...). */
    byte func_74732_a();

    /** A deep copy. */
    INBT func_74737_b();
}

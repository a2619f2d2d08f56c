// Stand-in for Minecraft 1.16.5 CompoundNBT: a map of named NBT values; missing numbers read 0, strings "".
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class CompoundNBT implements INBT {
    private final Map<String, INBT> tags = new LinkedHashMap<>();

    /** Stores a value; returns the one it replaced. */
    public INBT func_218657_a(String key, INBT value) {
        return tags.put(key, value);
    }

    public INBT get(String key) {
        return tags.get(key);
    }

    public void func_74768_a(String key, int value) {
        tags.put(key, new IntNBT(value));
    }

    /** The int under key, 0 when missing or not an int. */
    public int func_74762_e(String key) {
        INBT t = tags.get(key);
        if (t instanceof IntNBT) return ((IntNBT) t).getAsNumber();
        return 0;
    }

    public void func_74778_a(String key, String value) {
        tags.put(key, new StringNBT(value));
    }

    /** The string under key, "" when missing. */
    public String func_74779_i(String key) {
        INBT t = tags.get(key);
        return t instanceof StringNBT ? ((StringNBT) t).getAsString() : "";
    }

    /** The compound under key, a new empty one when missing. */
    public CompoundNBT func_74775_l(String key) {
        INBT t = tags.get(key);
        return t instanceof CompoundNBT ? (CompoundNBT) t : new CompoundNBT();
    }

    /**
     * The stored list under key (the live object) when its elements have the given type id or it
     * is empty; otherwise a new empty list.
     */
    public ListNBT func_150295_c(String key, int elementType) {
        INBT t = tags.get(key);
        if (t instanceof ListNBT) {
            ListNBT list = (ListNBT) t;
            if (list.isEmpty() || list.get(0).func_74732_a() == elementType) return list;
        }
        return new ListNBT();
    }

    public boolean contains(String key) {
        return tags.containsKey(key);
    }

    /** Whether key holds a value of the type id (99 matches any number). */
    public boolean func_150297_b(String key, int type) {
        INBT t = tags.get(key);
        if (t == null) return false;
        int id = t.func_74732_a();
        if (id == type) return true;
        return type == 99 && id >= 1 && id <= 6;
    }

    public void func_82580_o(String key) {
        tags.remove(key);
    }

    public boolean isEmpty() {
        return tags.isEmpty();
    }

    @Override
    public byte func_74732_a() {
        return 10;
    }

    @Override
    public CompoundNBT func_74737_b() {
        CompoundNBT copy = new CompoundNBT();
        for (Map.Entry<String, INBT> e : tags.entrySet()) copy.tags.put(e.getKey(), e.getValue().func_74737_b());
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CompoundNBT && ((CompoundNBT) o).tags.equals(tags);
    }

    @Override
    public int hashCode() {
        return tags.hashCode();
    }

    @Override
    public String toString() {
        return tags.toString();
    }
}

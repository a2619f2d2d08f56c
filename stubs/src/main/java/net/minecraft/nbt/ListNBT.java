// Stand-in for Minecraft 1.16.5 ListNBT: an ordered list of NBT values.
package net.minecraft.nbt;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class ListNBT extends AbstractList<INBT> implements INBT {
    private final List<INBT> list = new ArrayList<>();

    @Override
    public INBT get(int index) {
        return list.get(index);
    }

    @Override
    public INBT set(int index, INBT value) {
        return list.set(index, value);
    }

    @Override
    public void add(int index, INBT value) {
        // Accepts any mix of tag types, unlike Minecraft's ListNBT, which keeps one element type
        // and rejects tags of another.
        list.add(index, value);
    }

    @Override
    public INBT remove(int index) {
        return list.remove(index);
    }

    @Override
    public int size() {
        return list.size();
    }

    /** The compound at index, or an empty compound when it is not one. */
    public CompoundNBT func_150305_b(int index) {
        if (index >= 0 && index < list.size() && list.get(index) instanceof CompoundNBT) {
            return (CompoundNBT) list.get(index);
        }
        return new CompoundNBT();
    }

    @Override
    public byte func_74732_a() {
        return 9;
    }

    @Override
    public ListNBT func_74737_b() {
        ListNBT copy = new ListNBT();
        for (INBT t : list) copy.add(t.func_74737_b());
        return copy;
    }
}

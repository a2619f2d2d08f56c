// Stand-in for Titanium FunctionReferenceHolder: an int slot backed by a setter and a getter.
package com.hrznstudio.titanium.container.referenceholder;

import java.util.function.IntConsumer;
import java.util.function.IntSupplier;

import net.minecraft.util.IntReferenceHolder;

public class FunctionReferenceHolder extends IntReferenceHolder {
    private final IntConsumer setter;
    private final IntSupplier getter;

    public FunctionReferenceHolder(IntConsumer setter, IntSupplier getter) {
        this.setter = setter;
        this.getter = getter;
    }

    @Override
    public int get() {
        return getter.getAsInt();
    }

    @Override
    public void set(int value) {
        setter.accept(value);
    }
}

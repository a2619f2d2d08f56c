// Stand-in for Advent of Ascension MutableSupplier: a supplier whose source can be swapped later.
package net.tslat.aoa3.library.object;

import java.util.function.Supplier;

public class MutableSupplier<T> implements Supplier<T> {
    private Supplier<T> source;

    public MutableSupplier(Supplier<T> source) {
        this.source = source;
    }

    public void update(Supplier<T> source) {
        this.source = source;
    }

    @Override
    public T get() {
        return source == null ? null : source.get();
    }
}

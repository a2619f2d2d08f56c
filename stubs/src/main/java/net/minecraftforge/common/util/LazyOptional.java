// Stand-in for Forge LazyOptional: a lazily resolved, invalidatable holder of a capability value.
package net.minecraftforge.common.util;

public class LazyOptional<T> {

    private static final LazyOptional<Void> EMPTY = new LazyOptional<>(null);

    private final NonNullSupplier<T> supplier;
    private T resolved;
    private volatile boolean valid = true;

    private LazyOptional(NonNullSupplier<T> supplier) {
        this.supplier = supplier;
    }

    public static <T> LazyOptional<T> of(NonNullSupplier<T> supplier) {
        return supplier == null ? empty() : new LazyOptional<>(supplier);
    }

    @SuppressWarnings("unchecked")
    public static <T> LazyOptional<T> empty() {
        return (LazyOptional<T>) EMPTY;
    }

    private synchronized T getValue() {
        if (!valid || supplier == null) return null;
        if (resolved == null) {
            resolved = supplier.get();
            if (resolved == null) throw new IllegalStateException("LazyOptional supplier returned null");
        }
        return resolved;
    }

    public boolean isPresent() {
        return supplier != null && valid;
    }

    public T orElse(T other) {
        T value = getValue();
        return value != null ? value : other;
    }

    public <U> LazyOptional<U> map(NonNullFunction<? super T, ? extends U> mapper) {
        if (!isPresent()) return empty();
        return of(() -> mapper.apply(getValue()));
    }

    /** After this, isPresent() is false and no value is handed out. */
    public void invalidate() {
        // Only clears the valid flag; Forge's LazyOptional also notifies the listeners registered
        // through addListener, which this stub does not keep.
        if (this != EMPTY) {
            synchronized (this) {
                valid = false;
            }
        }
    }
}

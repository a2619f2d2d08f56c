// Stand-in for Pipez PipeType: one kind of transfer a pipe does (items, fluids, ...), with or without a filter.
package de.maxhenkel.pipez.types;

public class PipeType<T> {
    private final String key;
    private final boolean filter;

    public PipeType(String key, boolean filter) {
        this.key = key;
        this.filter = filter;
    }

    public String getKey() {
        return key;
    }

    public boolean hasFilter() {
        return filter;
    }
}

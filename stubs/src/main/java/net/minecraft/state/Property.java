// Stand-in for Minecraft 1.16.5 Property: a named block-state property.
package net.minecraft.state;

public abstract class Property<T extends Comparable<T>> {
    private final String name;
    private final Class<T> valueClass;

    protected Property(String name, Class<T> valueClass) {
        this.name = name;
        this.valueClass = valueClass;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        // Name only; Minecraft adds class and values.
        return name;
    }
}

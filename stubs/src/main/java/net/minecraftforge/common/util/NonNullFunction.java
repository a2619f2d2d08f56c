// Stand-in for Forge NonNullFunction: a function that never returns null.
package net.minecraftforge.common.util;

@FunctionalInterface
public interface NonNullFunction<T, R> {
    R apply(T t);
}

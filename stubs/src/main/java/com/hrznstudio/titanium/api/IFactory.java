// Stand-in for Titanium IFactory: makes a new object on demand.
package com.hrznstudio.titanium.api;

@FunctionalInterface
public interface IFactory<T> {
    T create();
}

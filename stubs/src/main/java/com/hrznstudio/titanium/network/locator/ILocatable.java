// Stand-in for Titanium ILocatable: a container that can say where its block is.
package com.hrznstudio.titanium.network.locator;

public interface ILocatable {
    LocatorInstance getLocatorInstance();
}

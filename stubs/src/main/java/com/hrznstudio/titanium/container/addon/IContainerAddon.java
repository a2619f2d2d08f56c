// Stand-in for Titanium IContainerAddon: something a component adds to a container (e.g. synced ints).
package com.hrznstudio.titanium.container.addon;

public interface IContainerAddon {
}

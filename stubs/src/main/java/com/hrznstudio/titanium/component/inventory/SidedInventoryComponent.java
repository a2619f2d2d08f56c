// Stand-in for Titanium SidedInventoryComponent: a named item inventory of a machine.
package com.hrznstudio.titanium.component.inventory;

import net.minecraftforge.items.ItemStackHandler;

public class SidedInventoryComponent<T> extends ItemStackHandler {
    private final String name;

    public SidedInventoryComponent(String name, int size) {
        super(size);
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

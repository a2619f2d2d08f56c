// Stand-in for Minecraft 1.16.5 CraftingInventory: the width x height grid of a crafting menu.
package net.minecraft.inventory;

import net.minecraft.inventory.container.Container;

public class CraftingInventory extends Inventory {
    private final Container menu;
    private final int width;
    private final int height;

    public CraftingInventory(Container menu, int width, int height) {
        super(width * height);
        this.menu = menu;
        this.width = width;
        this.height = height;
    }
}

// Stand-in for Minecraft 1.16.5 CraftResultInventory: the single result slot of a crafting menu.
package net.minecraft.inventory;

public class CraftResultInventory extends Inventory {
    public CraftResultInventory() {
        super(1);
    }
}

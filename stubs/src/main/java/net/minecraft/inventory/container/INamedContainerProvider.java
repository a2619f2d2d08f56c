// Stand-in for Minecraft 1.16.5 INamedContainerProvider: something that can open a menu for a player (no members needed here).
package net.minecraft.inventory.container;

public interface INamedContainerProvider {
}

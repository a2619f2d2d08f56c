// Stand-in for Minecraft 1.16.5 Container (a menu): counts how often it pushed its slots to the client.
package net.minecraft.inventory.container;

public class Container {
    /** How often func_75142_b (broadcast changes) was called. */
    public int broadcastCount;

    public void func_75142_b() {
        broadcastCount++;
    }
}

// Stand-in for Minecraft 1.16.5 NetworkManager: a connection (only passed through here).
package net.minecraft.network;

public class NetworkManager {
}

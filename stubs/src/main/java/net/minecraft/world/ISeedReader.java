// Stand-in for Minecraft 1.16.5 ISeedReader: the world view handed to world generation.
package net.minecraft.world;

public interface ISeedReader extends IServerWorld {
}

// Stand-in for Minecraft 1.16.5 IChunkLightProvider: gives the light engine access to chunks.
package net.minecraft.world.chunk;

public interface IChunkLightProvider {
}

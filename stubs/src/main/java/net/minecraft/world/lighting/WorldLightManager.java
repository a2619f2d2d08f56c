// Stand-in for Minecraft 1.16.5 WorldLightManager: the light engine of a world.
package net.minecraft.world.lighting;

import net.minecraft.world.chunk.IChunkLightProvider;

/**
 * Only stores its arguments; unlike Minecraft's WorldLightManager, it builds no light engines and
 * answers no light queries.
 */
public class WorldLightManager {
    private final IChunkLightProvider provider;
    private final boolean hasSkyLight;
    private final boolean hasBlockLight;

    public WorldLightManager(IChunkLightProvider provider, boolean hasBlockLight, boolean hasSkyLight) {
        this.provider = provider;
        this.hasBlockLight = hasBlockLight;
        this.hasSkyLight = hasSkyLight;
    }
}

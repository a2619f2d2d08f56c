// Stand-in for Minecraft 1.16.5 NoFeatureConfig: the empty feature configuration.
package net.minecraft.world.gen.feature;

public class NoFeatureConfig {
}

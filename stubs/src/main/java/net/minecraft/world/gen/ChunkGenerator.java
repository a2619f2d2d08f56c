// Stand-in for Minecraft 1.16.5 ChunkGenerator: passed to features; the mod only names the type.
package net.minecraft.world.gen;

public class ChunkGenerator {
}

// Stand-in for Minecraft 1.16.5 IParticleData: a particle kind with its options.
package net.minecraft.particles;

public interface IParticleData {
}

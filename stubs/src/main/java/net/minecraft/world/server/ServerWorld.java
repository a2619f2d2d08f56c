// Stand-in for Minecraft 1.16.5 ServerWorld: the server-side World (field_72995_K false).
package net.minecraft.world.server;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.particles.IParticleData;
import net.minecraft.util.RegistryKey;
import net.minecraft.world.Explosion;
import net.minecraft.world.ISeedReader;
import net.minecraft.world.World;

public class ServerWorld extends World implements ISeedReader {
    private final List<Explosion> explosions = new ArrayList<>();
    private int particlesSent;

    /** The server overworld. */
    public ServerWorld() {
        this(World.field_234918_g_);
    }

    public ServerWorld(RegistryKey<World> dimension) {
        super(dimension, false);
    }

    @Override
    public ServerWorld func_201672_e() {
        return this;
    }

    /** Sends count particles to nearby players; returns the number sent (also added to a running total). */
    public int func_195598_a(IParticleData particle, double x, double y, double z, int count,
                             double dx, double dy, double dz, double speed) {
        particlesSent += count;
        return count;
    }

    public int getParticlesSent() {
        return particlesSent;
    }

    /** Makes an explosion (recorded; blocks are not broken). */
    public Explosion func_217385_a(Entity source, double x, double y, double z, float radius, Explosion.Mode mode) {
        Explosion e = new Explosion(this, source, x, y, z, radius, mode);
        explosions.add(e);
        return e;
    }

    public List<Explosion> getExplosions() {
        return explosions;
    }
}

// Stand-in for Minecraft 1.16.5 Explosion: where and how strong an explosion was.
package net.minecraft.world;

import net.minecraft.entity.Entity;

/**
 * Only holds its arguments and has no fire flag; unlike Minecraft's Explosion, it cannot break
 * blocks or hurt entities.
 */
public class Explosion {
    public enum Mode {
        NONE,
        BREAK,
        DESTROY
    }

    private final World level;
    private final Entity source;
    private final double x;
    private final double y;
    private final double z;
    private final float radius;
    private final Mode mode;

    public Explosion(World level, Entity source, double x, double y, double z, float radius, Mode mode) {
        this.level = level;
        this.source = source;
        this.x = x;
        this.y = y;
        this.z = z;
        this.radius = radius;
        this.mode = mode;
    }

    public Entity getSource() {
        return source;
    }

    public float getRadius() {
        return radius;
    }

    public Mode getMode() {
        return mode;
    }
}

// Stand-in for Alex's Mobs GroundPathNavigatorWide: a navigator for wide mobs that records its build and its moves.
package com.github.alexthe666.alexsmobs.entity.ai;

import net.minecraft.entity.MobEntity;
import net.minecraft.pathfinding.GroundPathNavigator;
import net.minecraft.world.World;

public class GroundPathNavigatorWide extends GroundPathNavigator {
    private final MobEntity mob;
    private final World world;
    private final float widthScale;
    private final boolean builtWithWidth;

    private double targetX;
    private double targetY;
    private double targetZ;
    private double lastSpeed;
    private int moveCount;

    public GroundPathNavigatorWide(MobEntity mob, World world) {
        super(mob, world);
        this.mob = mob;
        this.world = world;
        this.widthScale = 1.0F;
        this.builtWithWidth = false;
    }

    public GroundPathNavigatorWide(MobEntity mob, World world, float widthScale) {
        super(mob, world);
        this.mob = mob;
        this.world = world;
        this.widthScale = widthScale;
        this.builtWithWidth = true;
    }

    /** Starts a move to the point; the stand-in only records the request. */
    public boolean moveTo(double x, double y, double z, double speed) {
        this.targetX = x;
        this.targetY = y;
        this.targetZ = z;
        this.lastSpeed = speed;
        this.moveCount++;
        // Always true in this stub; vanilla path navigators report false when no path can be
        // found.
        return true;
    }

    public World getWorld() { return world; }
    public float getWidthScale() { return widthScale; }
    public boolean isBuiltWithWidth() { return builtWithWidth; }
    public double getLastSpeed() { return lastSpeed; }
}

// Stand-in for Minecraft 1.16.5 PathNavigator: a mob's path finder, tied to its mob and world.
package net.minecraft.pathfinding;

import net.minecraft.entity.MobEntity;
import net.minecraft.world.World;

public abstract class PathNavigator {
    protected final MobEntity mob;
    protected final World level;

    public PathNavigator(MobEntity mob, World world) {
        this.mob = mob;
        this.level = world;
    }
}

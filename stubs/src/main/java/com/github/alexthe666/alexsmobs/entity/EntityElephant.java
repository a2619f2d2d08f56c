// Stand-in for Alex's Mobs EntityElephant: a mob that walks with the wide ground navigator.
package com.github.alexthe666.alexsmobs.entity;

import com.github.alexthe666.alexsmobs.entity.ai.GroundPathNavigatorWide;

import net.minecraft.entity.EntityType;
import net.minecraft.entity.MobEntity;
import net.minecraft.pathfinding.PathNavigator;
import net.minecraft.world.World;

public class EntityElephant extends MobEntity {

    public EntityElephant(EntityType<? extends EntityElephant> type, World world) {
        super(type, world);
    }

    /** createNavigation: called from MobEntity's constructor. */
    @Override
    protected PathNavigator func_175447_b(World world) {
        return new GroundPathNavigatorWide(this, world);
    }

    public GroundPathNavigatorWide getElephantNavigator() {
        PathNavigator navigator = func_70661_as();
        return navigator instanceof GroundPathNavigatorWide ? (GroundPathNavigatorWide) navigator : null;
    }
}

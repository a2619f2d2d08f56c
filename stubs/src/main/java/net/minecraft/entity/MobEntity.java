// Stand-in for Minecraft 1.16.5 MobEntity: a living entity with a target, a navigator and a move controller.
package net.minecraft.entity;

import net.minecraft.entity.ai.controller.MovementController;
import net.minecraft.pathfinding.GroundPathNavigator;
import net.minecraft.pathfinding.PathNavigator;
import net.minecraft.world.World;

public abstract class MobEntity extends LivingEntity {
    protected PathNavigator navigation;
    protected MovementController moveControl;
    private LivingEntity target;

    protected MobEntity(EntityType<? extends MobEntity> type, World world) {
        super(type, world);
        this.moveControl = new MovementController(this);
        this.navigation = func_175447_b(world);
    }

    /** Builds the navigator; subclasses may supply their own. */
    protected PathNavigator func_175447_b(World world) {
        return new GroundPathNavigator(this, world);
    }

    public PathNavigator func_70661_as() {
        return navigation;
    }

    public LivingEntity func_70638_az() {
        return target;
    }

    public void func_70624_b(LivingEntity target) {
        this.target = target;
    }
}

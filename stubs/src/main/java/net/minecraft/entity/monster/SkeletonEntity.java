// Stand-in for Minecraft 1.16.5 SkeletonEntity: a skeleton.
package net.minecraft.entity.monster;

import net.minecraft.entity.EntityType;
import net.minecraft.world.World;

/**
 * Has no bow attack, unlike Minecraft's skeleton.
 */
public class SkeletonEntity extends AbstractSkeletonEntity {
    public SkeletonEntity(EntityType<? extends SkeletonEntity> type, World world) {
        super(type, world);
    }

    public SkeletonEntity(World world) {
        this(EntityType.SKELETON, world);
    }
}

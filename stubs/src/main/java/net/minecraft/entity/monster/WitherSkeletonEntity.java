// Stand-in for Minecraft 1.16.5 WitherSkeletonEntity: a wither skeleton.
package net.minecraft.entity.monster;

import net.minecraft.entity.EntityType;
import net.minecraft.world.World;

/**
 * Has no withering hits, unlike Minecraft's wither skeleton.
 */
public class WitherSkeletonEntity extends AbstractSkeletonEntity {
    public WitherSkeletonEntity(EntityType<? extends WitherSkeletonEntity> type, World world) {
        super(type, world);
    }

    public WitherSkeletonEntity(World world) {
        this(EntityType.WITHER_SKELETON, world);
    }
}

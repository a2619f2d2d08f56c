// Stand-in for Special Mobs StraySkeletonEntity: the special skeleton variant that acts as a stray.
package fathertoast.specialmobs.common.entity.skeleton;

import net.minecraft.entity.EntityType;
import net.minecraft.entity.monster.SkeletonEntity;
import net.minecraft.world.World;

public class StraySkeletonEntity extends SkeletonEntity {

    public StraySkeletonEntity(EntityType<? extends StraySkeletonEntity> type, World world) {
        super(type, world);
    }

    /** Built with the vanilla skeleton type. */
    public StraySkeletonEntity(World world) {
        super(world);
    }
}

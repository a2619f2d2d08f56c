// Stand-in for Minecraft 1.16.5 StrayEntity: a stray skeleton.
package net.minecraft.entity.monster;

import net.minecraft.entity.EntityType;
import net.minecraft.world.World;

/**
 * Has no slowness arrows, unlike Minecraft's stray.
 */
public class StrayEntity extends AbstractSkeletonEntity {
    public StrayEntity(EntityType<? extends StrayEntity> type, World world) {
        super(type, world);
    }

    public StrayEntity(World world) {
        this(EntityType.field_200750_ap, world);
    }
}

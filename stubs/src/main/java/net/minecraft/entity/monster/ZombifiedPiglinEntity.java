// Stand-in for Minecraft 1.16.5 ZombifiedPiglinEntity: a zombified piglin.
package net.minecraft.entity.monster;

import net.minecraft.entity.EntityType;
import net.minecraft.world.World;

/**
 * Has no group anger, unlike Minecraft's zombified piglin.
 */
public class ZombifiedPiglinEntity extends ZombieEntity {
    public ZombifiedPiglinEntity(EntityType<? extends ZombifiedPiglinEntity> type, World world) {
        super(type, world);
    }

    public ZombifiedPiglinEntity(World world) {
        this(EntityType.ZOMBIFIED_PIGLIN, world);
    }
}

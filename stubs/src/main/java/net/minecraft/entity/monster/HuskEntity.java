// Stand-in for Minecraft 1.16.5 HuskEntity: a husk zombie.
package net.minecraft.entity.monster;

import net.minecraft.entity.EntityType;
import net.minecraft.world.World;

/**
 * Has no hunger-inflicting attack, unlike Minecraft's husk.
 */
public class HuskEntity extends ZombieEntity {
    public HuskEntity(EntityType<? extends HuskEntity> type, World world) {
        super(type, world);
    }

    public HuskEntity(World world) {
        this(EntityType.field_200763_C, world);
    }
}

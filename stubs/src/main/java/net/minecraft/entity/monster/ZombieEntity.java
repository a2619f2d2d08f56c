// Stand-in for Minecraft 1.16.5 ZombieEntity: a zombie.
package net.minecraft.entity.monster;

import net.minecraft.entity.EntityType;
import net.minecraft.world.World;

/**
 * Has no sunlight burning, unlike Minecraft's zombie.
 */
public class ZombieEntity extends MonsterEntity {
    public ZombieEntity(EntityType<? extends ZombieEntity> type, World world) {
        super(type, world);
    }

    public ZombieEntity(World world) {
        this(EntityType.ZOMBIE, world);
    }
}

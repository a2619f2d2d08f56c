// Stand-in for Minecraft 1.16.5 ZombieVillagerEntity: a zombie villager.
package net.minecraft.entity.monster;

import net.minecraft.entity.EntityType;
import net.minecraft.world.World;

/**
 * Has no curing, unlike Minecraft's zombie villager.
 */
public class ZombieVillagerEntity extends ZombieEntity {
    public ZombieVillagerEntity(EntityType<? extends ZombieVillagerEntity> type, World world) {
        super(type, world);
    }

    public ZombieVillagerEntity(World world) {
        this(EntityType.ZOMBIE_VILLAGER, world);
    }
}

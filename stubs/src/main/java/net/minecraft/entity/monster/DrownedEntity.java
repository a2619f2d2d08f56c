// Stand-in for Minecraft 1.16.5 DrownedEntity: a drowned zombie.
package net.minecraft.entity.monster;

import net.minecraft.entity.EntityType;
import net.minecraft.world.World;

/**
 * Has no swimming or trident AI, unlike Minecraft's drowned.
 */
public class DrownedEntity extends ZombieEntity {
    public DrownedEntity(EntityType<? extends DrownedEntity> type, World world) {
        super(type, world);
    }

    public DrownedEntity(World world) {
        this(EntityType.DROWNED, world);
    }
}

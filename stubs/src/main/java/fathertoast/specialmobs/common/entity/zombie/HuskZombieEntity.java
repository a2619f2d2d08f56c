// Stand-in for Special Mobs HuskZombieEntity: the special zombie variant that acts as a husk.
package fathertoast.specialmobs.common.entity.zombie;

import net.minecraft.entity.EntityType;
import net.minecraft.entity.monster.ZombieEntity;
import net.minecraft.world.World;

public class HuskZombieEntity extends ZombieEntity {

    public HuskZombieEntity(EntityType<? extends HuskZombieEntity> type, World world) {
        super(type, world);
    }

    /** Built with the vanilla zombie type. */
    public HuskZombieEntity(World world) {
        super(world);
    }
}

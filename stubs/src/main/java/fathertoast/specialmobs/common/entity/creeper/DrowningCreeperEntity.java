// Stand-in for Special Mobs DrowningCreeperEntity: floods its surroundings with water when it explodes.
package fathertoast.specialmobs.common.entity.creeper;

import net.minecraft.entity.EntityType;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

public class DrowningCreeperEntity extends _SpecialCreeperEntity {

    public DrowningCreeperEntity(EntityType<? extends DrowningCreeperEntity> type, World world) {
        super(type, world);
    }

    /** Built with the vanilla creeper type. */
    public DrowningCreeperEntity(World world) {
        super(world);
    }

    @Override
    public void makeVariantExplosion(float explosionPower) {
        fillAirAround(explosionPower, new ResourceLocation("minecraft", "water"));
    }
}

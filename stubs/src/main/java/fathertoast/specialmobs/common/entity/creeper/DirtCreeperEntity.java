// Stand-in for Special Mobs DirtCreeperEntity: buries its surroundings in dirt when it explodes.
package fathertoast.specialmobs.common.entity.creeper;

import net.minecraft.entity.EntityType;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

public class DirtCreeperEntity extends _SpecialCreeperEntity {

    public DirtCreeperEntity(EntityType<? extends DirtCreeperEntity> type, World world) {
        super(type, world);
    }

    /** Built with the vanilla creeper type. */
    public DirtCreeperEntity(World world) {
        super(world);
    }

    @Override
    public void makeVariantExplosion(float explosionPower) {
        fillAirAround(explosionPower, new ResourceLocation("minecraft", "dirt"));
    }
}

// Stand-in for Special Mobs FireCreeperEntity: sets its surroundings on fire when it explodes.
package fathertoast.specialmobs.common.entity.creeper;

import net.minecraft.entity.EntityType;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

public class FireCreeperEntity extends _SpecialCreeperEntity {

    public FireCreeperEntity(EntityType<? extends FireCreeperEntity> type, World world) {
        super(type, world);
    }

    /** Built with the vanilla creeper type. */
    public FireCreeperEntity(World world) {
        super(world);
    }

    @Override
    public void makeVariantExplosion(float explosionPower) {
        fillAirAround(explosionPower, new ResourceLocation("minecraft", "fire"));
    }
}

// Stand-in for Special Mobs GravelCreeperEntity: drops gravel around itself when it explodes.
package fathertoast.specialmobs.common.entity.creeper;

import net.minecraft.entity.EntityType;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

public class GravelCreeperEntity extends _SpecialCreeperEntity {

    public GravelCreeperEntity(EntityType<? extends GravelCreeperEntity> type, World world) {
        super(type, world);
    }

    /** Built with the vanilla creeper type. */
    public GravelCreeperEntity(World world) {
        super(world);
    }

    @Override
    public void makeVariantExplosion(float explosionPower) {
        fillAirAround(explosionPower, new ResourceLocation("minecraft", "gravel"));
    }
}

// Stand-in for Special Mobs SnowCreeperEntity: covers its surroundings in snow when it explodes.
package fathertoast.specialmobs.common.entity.creeper;

import net.minecraft.entity.EntityType;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

public class SnowCreeperEntity extends _SpecialCreeperEntity {

    public SnowCreeperEntity(EntityType<? extends SnowCreeperEntity> type, World world) {
        super(type, world);
    }

    /** Built with the vanilla creeper type. */
    public SnowCreeperEntity(World world) {
        super(world);
    }

    @Override
    public void makeVariantExplosion(float explosionPower) {
        fillAirAround(explosionPower, new ResourceLocation("minecraft", "snow_block"));
    }
}

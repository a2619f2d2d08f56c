// Stand-in for Special Mobs _SpecialEndermanEntity: the base of the special enderman variants.
package fathertoast.specialmobs.common.entity.enderman;

import net.minecraft.entity.EntityType;
import net.minecraft.entity.monster.EndermanEntity;
import net.minecraft.world.World;

public class _SpecialEndermanEntity extends EndermanEntity {

    public _SpecialEndermanEntity(EntityType<? extends _SpecialEndermanEntity> type, World world) {
        super(type, world);
    }

    /** Built with the vanilla enderman type. */
    public _SpecialEndermanEntity(World world) {
        super(world);
    }
}

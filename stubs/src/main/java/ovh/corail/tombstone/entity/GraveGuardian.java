// Stand-in for Corail Tombstone GraveGuardian: the merchant that guards graves.
package ovh.corail.tombstone.entity;

import net.minecraft.entity.EntityType;
import net.minecraft.world.World;

public class GraveGuardian extends AbstractMerchant {

    public GraveGuardian(EntityType<? extends GraveGuardian> type, World world) {
        super(type, world);
    }
}

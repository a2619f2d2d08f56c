// Stand-in for AE2 TinyTNTPrimedEntity: lit tiny TNT; its explosion is counted.
package appeng.entity;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.world.World;

public class TinyTNTPrimedEntity extends Entity {
    private int explosions;

    public TinyTNTPrimedEntity(World world, double x, double y, double z) {
        super((EntityType<?>) null, world);
        func_70107_b(x, y, z);
    }

    /** Explodes (here: counts the explosion). */
    public void func_70515_d() {
        explosions++;
    }

    public int getExplosions() {
        return explosions;
    }
}

// Stand-in for Forge ProjectileImpactEvent: a projectile about to hit something; cancelable.
package net.minecraftforge.event.entity;

import net.minecraft.entity.Entity;
import net.minecraft.util.math.RayTraceResult;
import net.minecraftforge.eventbus.api.Cancelable;

@Cancelable
public class ProjectileImpactEvent extends EntityEvent {

    private final RayTraceResult ray;

    public ProjectileImpactEvent(Entity projectile, RayTraceResult ray) {
        super(projectile);
        this.ray = ray;
    }

    public RayTraceResult getRayTraceResult() {
        return ray;
    }
}

// Stand-in for Minecraft 1.16.5 EntityRayTraceResult: a ray hit on an entity.
package net.minecraft.util.math;

import net.minecraft.entity.Entity;
import net.minecraft.util.math.vector.Vector3d;

public class EntityRayTraceResult extends RayTraceResult {
    private final Entity entity;

    public EntityRayTraceResult(Entity entity) {
        this(entity, new Vector3d(0, 0, 0));
    }

    public EntityRayTraceResult(Entity entity, Vector3d location) {
        super(location);
        this.entity = entity;
    }

    /** The entity hit. */
    public Entity func_216348_a() {
        return entity;
    }
}

// Stand-in for Minecraft 1.16.5 RayTraceResult: where a ray hit.
package net.minecraft.util.math;

import net.minecraft.util.math.vector.Vector3d;

public abstract class RayTraceResult {
    private final Vector3d location;

    protected RayTraceResult(Vector3d location) {
        this.location = location;
    }
}

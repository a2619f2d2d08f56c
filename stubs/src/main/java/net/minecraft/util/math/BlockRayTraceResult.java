// Stand-in for Minecraft 1.16.5 BlockRayTraceResult: a ray hit on a block face.
package net.minecraft.util.math;

import net.minecraft.util.Direction;
import net.minecraft.util.math.vector.Vector3d;

/**
 * Has no hit type or inside getter, unlike Minecraft's class, which reports BLOCK or MISS and has
 * isInside.
 */
public class BlockRayTraceResult extends RayTraceResult {
    private final Direction direction;
    private final BlockPos blockPos;
    private final boolean inside;

    public BlockRayTraceResult(Vector3d location, Direction direction, BlockPos blockPos, boolean inside) {
        super(location);
        this.direction = direction;
        this.blockPos = blockPos;
        this.inside = inside;
    }

    public BlockPos getBlockPos() {
        return blockPos;
    }

    public Direction getDirection() {
        return direction;
    }
}

// Stand-in for Minecraft 1.16.5 VoxelShape: a shape made of boxes.
package net.minecraft.util.math.shapes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.util.math.AxisAlignedBB;

public class VoxelShape {
    private final List<AxisAlignedBB> boxes;

    public VoxelShape(AxisAlignedBB... boxes) {
        this.boxes = new ArrayList<>(Arrays.asList(boxes));
    }

    /** The boxes of this shape. */
    public List<AxisAlignedBB> func_197758_c() {
        return new ArrayList<>(boxes);
    }
}

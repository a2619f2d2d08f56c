// Stand-in for Cyclic UtilShape: lists of block positions in simple shapes.
package com.lothrazar.cyclic.util;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.math.BlockPos;

public class UtilShape {

    /** Every position of the filled square of the given radius around pos, at pos's height. */
    public static List<BlockPos> squareHorizontalFull(BlockPos pos, int radius) {
        List<BlockPos> shape = new ArrayList<>();
        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) {
                shape.add(pos.func_177982_a(x, 0, z));
            }
        }
        return shape;
    }

    /** The shape stacked height times, one block higher each layer. */
    public static List<BlockPos> repeatShapeByHeight(List<BlockPos> shape, int height) {
        List<BlockPos> result = new ArrayList<>();
        for (int y = 0; y < height; y++) {
            for (BlockPos p : shape) {
                result.add(p.func_177982_a(0, y, 0));
            }
        }
        return result;
    }
}

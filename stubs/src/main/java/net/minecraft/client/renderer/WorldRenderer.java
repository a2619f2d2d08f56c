// Stand-in for Minecraft 1.16.5 WorldRenderer: draws the 12 edges of a box as line vertices.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import net.minecraft.util.math.AxisAlignedBB;

public class WorldRenderer {
    /** Two vertices per edge, moved by the stack's translation. */
    public static void func_228430_a_(MatrixStack stack, IVertexBuilder builder, AxisAlignedBB box,
                                      float red, float green, float blue, float alpha) {
        // This stub adds only the stack's translation to the box corners, while Minecraft
        // transforms each vertex by the full pose matrix, so rotation and scale are lost here.
        double[] t = stack.last();
        double[] xs = {box.field_72340_a + t[0], box.field_72336_d + t[0]};
        double[] ys = {box.field_72338_b + t[1], box.field_72337_e + t[1]};
        double[] zs = {box.field_72339_c + t[2], box.field_72334_f + t[2]};
        for (int a = 0; a < 2; a++) {
            for (int b = 0; b < 2; b++) {
                line(builder, xs[0], ys[a], zs[b], xs[1], ys[a], zs[b], red, green, blue, alpha);
                line(builder, xs[a], ys[0], zs[b], xs[a], ys[1], zs[b], red, green, blue, alpha);
                line(builder, xs[a], ys[b], zs[0], xs[a], ys[b], zs[1], red, green, blue, alpha);
            }
        }
    }

    private static void line(IVertexBuilder builder, double x1, double y1, double z1, double x2, double y2, double z2,
                             float red, float green, float blue, float alpha) {
        builder.addVertex(x1, y1, z1, red, green, blue, alpha);
        builder.addVertex(x2, y2, z2, red, green, blue, alpha);
    }
}

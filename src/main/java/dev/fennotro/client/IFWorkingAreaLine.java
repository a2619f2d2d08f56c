/*
 * drawBox takes a box that the caller has already shifted by the camera position and passes it to
 * WorldRenderer.func_228430_a_. It uses the RenderType.func_228659_m_ buffer and RGBA 0, 1, 0, 1.
 */
package dev.fennotro.client;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.WorldRenderer;
import net.minecraft.util.math.AxisAlignedBB;

/**
 * Draws a green line outline of a box.
 */
final class IFWorkingAreaLine
{
    private IFWorkingAreaLine()
    {
    }

    static void drawBox(MatrixStack stack, IRenderTypeBuffer buffer, AxisAlignedBB bb)
    {
        IVertexBuilder b = buffer.getBuffer(RenderType.func_228659_m_());
        WorldRenderer.func_228430_a_(stack, b, bb, 0f, 1f, 0f, 1f);
    }
}

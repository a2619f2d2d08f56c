/*
 * Draws the tracked areas at the end of each world render. For every RenderWorldLastEvent it wraps
 * the Tessellator's builder in a new buffer and passes the event's matrix stack to
 * IFStickyAreaManager.renderAll. It calls func_228461_a_ on that buffer only after all boxes are
 * queued.
 */
package dev.fennotro.client;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.Tessellator;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class IFStickyAreaRenderHandler
{
    private IFStickyAreaRenderHandler()
    {
    }

    @SubscribeEvent
    public static void onRenderWorldLast(RenderWorldLastEvent e)
    {
        MatrixStack stack = e.getMatrixStack();
        // A new buffer is made every frame, so nothing queued carries over between frames.
        IRenderTypeBuffer.Impl buf = IRenderTypeBuffer.func_228455_a_(Tessellator.func_178181_a().func_178180_c());
        IFStickyAreaManager.get().renderAll(stack, buf, e.getPartialTicks());
        // Called after renderAll, so the lines queued for every box are handled together.
        buf.func_228461_a_();
    }
}

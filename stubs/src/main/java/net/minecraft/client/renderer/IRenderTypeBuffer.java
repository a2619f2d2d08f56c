// Stand-in for Minecraft 1.16.5 IRenderTypeBuffer: hands out a vertex builder per render type.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.IVertexBuilder;

public interface IRenderTypeBuffer {
    IVertexBuilder getBuffer(RenderType type);

    /** A buffer source that writes every render type into one builder. */
    static IRenderTypeBuffer.Impl func_228455_a_(BufferBuilder builder) {
        return new IRenderTypeBuffer.Impl(builder);
    }

    class Impl implements IRenderTypeBuffer {
        protected final BufferBuilder builder;

        protected Impl(BufferBuilder builder) {
            this.builder = builder;
        }

        @Override
        public IVertexBuilder getBuffer(RenderType type) {
            return builder;
        }

        /** Draws everything written so far. */
        public void func_228461_a_() {
            builder.end();
        }
    }
}

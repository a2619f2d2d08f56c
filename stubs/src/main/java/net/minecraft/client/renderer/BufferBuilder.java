// Stand-in for Minecraft 1.16.5 BufferBuilder: collects vertices until the batch is drawn.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.IVertexBuilder;

public class BufferBuilder implements IVertexBuilder {
    /** Vertices added since the last draw: x, y, z, r, g, b, a. */
    public final List<double[]> pending = new ArrayList<>();
    /** Vertices of every batch drawn so far. */
    public final List<double[]> drawn = new ArrayList<>();

    @Override
    public void addVertex(double x, double y, double z, float red, float green, float blue, float alpha) {
        pending.add(new double[] {x, y, z, red, green, blue, alpha});
    }

    /** Draws the pending vertices. */
    public void end() {
        drawn.addAll(pending);
        pending.clear();
    }
}

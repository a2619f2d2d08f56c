// Stand-in for Mojang blaze3d IVertexBuilder: receives vertices with a colour.
package com.mojang.blaze3d.vertex;

public interface IVertexBuilder {
    /** Adds one vertex at the position with the colour. */
    void addVertex(double x, double y, double z, float red, float green, float blue, float alpha);
}

// Stand-in for Minecraft 1.16.5 RenderType: a named way of drawing (only "lines" is used).
package net.minecraft.client.renderer;

public class RenderType {
    private static final RenderType LINES = new RenderType("lines");

    private final String name;

    protected RenderType(String name) {
        this.name = name;
    }

    public static RenderType func_228659_m_() {
        return LINES;
    }

    @Override
    public String toString() {
        return name;
    }
}

// Stand-in for Minecraft 1.16.5 ActiveRenderInfo: the camera and its position.
package net.minecraft.client.renderer;

import net.minecraft.util.math.vector.Vector3d;

public class ActiveRenderInfo {
    private Vector3d position = new Vector3d(0.0D, 0.0D, 0.0D);

    public Vector3d func_216785_c() {
        return position;
    }

    public void setPosition(Vector3d position) {
        this.position = position;
    }
}

// Stand-in for Minecraft 1.16.5 GameRenderer: owns the main camera.
package net.minecraft.client.renderer;

public class GameRenderer {
    private final ActiveRenderInfo mainCamera = new ActiveRenderInfo();

    public ActiveRenderInfo func_215316_n() {
        return mainCamera;
    }
}

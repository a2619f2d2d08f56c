// Stand-in for Chisel GuiHitechChisel: the hitech chisel screen and its preview block access.
package team.chisel.client.gui;

import net.minecraft.world.chunk.IChunkLightProvider;
import net.minecraft.world.lighting.WorldLightManager;

public class GuiHitechChisel {

    /** Preview world of the screen; it builds its own light manager (sky light, no block light). */
    public static class FakeBlockAccess {
        private final WorldLightManager lightManager;

        public FakeBlockAccess(IChunkLightProvider provider) {
            this.lightManager = new WorldLightManager(provider, true, false);
        }

        public WorldLightManager getLightManager() { return lightManager; }
    }
}

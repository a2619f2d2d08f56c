// Stand-in for Minecraft 1.16.5 ClientWorld: the client-side world (field_72995_K is true).
package net.minecraft.client.world;

import net.minecraft.util.RegistryKey;
import net.minecraft.world.World;

public class ClientWorld extends World {
    public ClientWorld(RegistryKey<World> dimension) {
        super(dimension, true);
    }

    /** A client-side overworld. */
    public ClientWorld() {
        this(World.field_234918_g_);
    }
}

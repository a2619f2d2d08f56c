// Stand-in for Minecraft 1.16.5 IServerWorld: a server-side world.
package net.minecraft.world;

import net.minecraft.world.server.ServerWorld;

public interface IServerWorld extends IWorld {
    /** The underlying server world. */
    ServerWorld func_201672_e();
}

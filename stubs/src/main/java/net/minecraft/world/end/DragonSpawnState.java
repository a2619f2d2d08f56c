// Stand-in for Minecraft 1.16.5 DragonSpawnState: the stages of a dragon respawn.
package net.minecraft.world.end;

public enum DragonSpawnState {
    START,
    PREPARING_TO_SUMMON_PILLARS,
    SUMMONING_PILLARS,
    SUMMONING_DRAGON,
    END
}

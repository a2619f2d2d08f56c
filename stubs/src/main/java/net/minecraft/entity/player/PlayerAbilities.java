// Stand-in for Minecraft 1.16.5 PlayerAbilities: the player's ability flags.
package net.minecraft.entity.player;

public class PlayerAbilities {
    public boolean invulnerable;
    public boolean flying;
    public boolean mayfly;
    /** Creative building: set for players in creative mode. */
    public boolean instabuild;
    public boolean mayBuild = true;
}

// Stand-in for Minecraft 1.16.5 EndSpikeFeatureConfig: crystal invulnerability and beam target.
package net.minecraft.world.gen.feature;

import net.minecraft.util.math.BlockPos;

public class EndSpikeFeatureConfig {
    private final boolean crystalInvulnerable;
    private final BlockPos crystalBeamTarget;

    public EndSpikeFeatureConfig(boolean crystalInvulnerable, BlockPos crystalBeamTarget) {
        this.crystalInvulnerable = crystalInvulnerable;
        this.crystalBeamTarget = crystalBeamTarget;
    }

    /** Whether the crystals are invulnerable. */
    public boolean func_214669_a() {
        return crystalInvulnerable;
    }

    /** Where the crystal beams point, or null. */
    public BlockPos func_214668_c() {
        return crystalBeamTarget;
    }
}

// Stand-in for The One Probe IProbeHitData: where the probe is looking.
package mcjty.theoneprobe.api;

import net.minecraft.util.math.BlockPos;

public interface IProbeHitData {
    BlockPos getPos();
}

// Stand-in for The One Probe IProbeInfo: the lines a provider adds to the probe display.
package mcjty.theoneprobe.api;

import net.minecraft.util.text.ITextComponent;

public interface IProbeInfo {
    IProbeInfo text(ITextComponent text);
}

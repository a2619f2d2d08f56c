// Stand-in for The One Probe ProbeInfo: keeps the probe's text lines and reads them from a packet.
package mcjty.theoneprobe.apiimpl;

import java.util.ArrayList;
import java.util.List;

import mcjty.theoneprobe.api.IProbeInfo;

import net.minecraft.network.PacketBuffer;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;

public class ProbeInfo implements IProbeInfo {
    private final List<ITextComponent> elements = new ArrayList<>();

    @Override
    public IProbeInfo text(ITextComponent text) {
        elements.add(text);
        return this;
    }

    public List<ITextComponent> getElements() {
        return elements;
    }

    /**
     * Reads a count, then that many text lines; a truncated buffer throws part way through.
     */
    public void fromBytes(PacketBuffer buf) {
        int size = buf.readInt();
        for (int i = 0; i < size; i++) {
            elements.add(new StringTextComponent(buf.readUtf()));
        }
    }
}

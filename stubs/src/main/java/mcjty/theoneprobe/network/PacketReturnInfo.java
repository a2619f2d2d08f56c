// Stand-in for The One Probe PacketReturnInfo: the server's probe reply, decoded from a packet buffer.
package mcjty.theoneprobe.network;

import mcjty.theoneprobe.apiimpl.ProbeInfo;

import net.minecraft.network.PacketBuffer;

public class PacketReturnInfo {
    private ProbeInfo probeInfo;

    public PacketReturnInfo(PacketBuffer buf) {
        if (buf.readBoolean()) {
            probeInfo = new ProbeInfo();
            probeInfo.fromBytes(buf);
        } else {
            probeInfo = null;
        }
    }

    public PacketReturnInfo(ProbeInfo probeInfo) {
        this.probeInfo = probeInfo;
    }

    public ProbeInfo getProbeInfo() {
        return probeInfo;
    }
}

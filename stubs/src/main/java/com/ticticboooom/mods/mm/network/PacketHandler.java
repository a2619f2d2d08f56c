// Stand-in for Masterful Machinery PacketHandler: the mod's network channel; keeps every message sent, with its target.
package com.ticticboooom.mods.mm.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.fml.network.PacketDistributor;

public class PacketHandler {
    public static final PacketHandler INSTANCE = new PacketHandler();

    private final List<Sent> sent = new ArrayList<>();

    public <MSG> void send(PacketDistributor.PacketTarget target, MSG message) {
        sent.add(new Sent(target, message));
    }

    public List<Sent> getSent() {
        return sent;
    }

    /** One message and where it was sent. */
    public static final class Sent {
        public final PacketDistributor.PacketTarget target;
        public final Object message;

        Sent(PacketDistributor.PacketTarget target, Object message) {
            this.target = target;
            this.message = message;
        }
    }
}

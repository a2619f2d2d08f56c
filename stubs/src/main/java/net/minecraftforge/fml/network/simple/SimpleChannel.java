// Stand-in for Forge SimpleChannel: a named network channel; send() records each target and message.
package net.minecraftforge.fml.network.simple;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.network.PacketDistributor;

public class SimpleChannel {

    /** One recorded send. */
    public static final class Sent {
        public final PacketDistributor.PacketTarget target;
        public final Object message;

        Sent(PacketDistributor.PacketTarget target, Object message) {
            this.target = target;
            this.message = message;
        }
    }

    private final ResourceLocation name;
    private final List<Sent> sent = new ArrayList<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public ResourceLocation getName() {
        return name;
    }

    public synchronized <MSG> void send(PacketDistributor.PacketTarget target, MSG message) {
        sent.add(new Sent(target, message));
    }

    public synchronized List<Sent> getSent() {
        return new ArrayList<>(sent);
    }
}

// Stand-in for Forge PacketDistributor: names a group of receivers; with() binds it to its argument.
package net.minecraftforge.fml.network;

import java.util.function.Supplier;

import net.minecraft.world.chunk.Chunk;

public class PacketDistributor<T> {

    /** Players tracking the supplied chunk. */
    public static final PacketDistributor<Chunk> TRACKING_CHUNK = new PacketDistributor<>("TRACKING_CHUNK");

    private final String name;

    private PacketDistributor(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PacketTarget with(Supplier<T> input) {
        return new PacketTarget(this, input);
    }

    @Override
    public String toString() {
        return "PacketDistributor[" + name + "]";
    }

    /** A distributor bound to the supplier of its argument (read on demand through getTarget()). */
    public static class PacketTarget {
        private final PacketDistributor<?> distributor;
        private final Supplier<?> input;

        PacketTarget(PacketDistributor<?> distributor, Supplier<?> input) {
            this.distributor = distributor;
            this.input = input;
        }

        public Object getTarget() {
            return input.get();
        }
    }
}

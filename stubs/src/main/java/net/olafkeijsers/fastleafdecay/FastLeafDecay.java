// Stand-in for FastLeafDecay's mod class: queues positions whose leaves should be checked for decay soon.
package net.olafkeijsers.fastleafdecay;

import net.minecraft.util.math.BlockPos;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import java.util.ArrayDeque;
import java.util.Deque;

public class FastLeafDecay {
    private final Deque<BlockPos> scheduledUpdates = new ArrayDeque<>();

    @SubscribeEvent
    public void notifyNeighbors(BlockEvent.NeighborNotifyEvent event) {
        BlockPos pos = event.getPos();
        if (!scheduledUpdates.contains(pos)) {
            scheduledUpdates.add(pos);
        }
    }

    public Deque<BlockPos> getScheduledUpdates() {
        return scheduledUpdates;
    }
}

// Stand-in for Blood Magic SoulNetwork: a player's store of life essence.
package wayoftime.bloodmagic.core.data;

import java.util.UUID;

public class SoulNetwork {
    private final UUID playerId;
    private int currentEssence;

    public SoulNetwork(UUID playerId) {
        this.playerId = playerId;
    }

    public int getCurrentEssence() { return currentEssence; }
    public void setCurrentEssence(int currentEssence) { this.currentEssence = currentEssence; }
}

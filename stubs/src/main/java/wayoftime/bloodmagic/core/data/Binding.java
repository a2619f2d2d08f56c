// Stand-in for Blood Magic Binding: the owner an item is bound to.
package wayoftime.bloodmagic.core.data;

import java.util.UUID;

public class Binding {
    private final UUID ownerId;
    private final String ownerName;

    public Binding(UUID ownerId, String ownerName) {
        this.ownerId = ownerId;
        this.ownerName = ownerName;
    }

    public UUID getOwnerId() { return ownerId; }
}

// Stand-in for Blood Magic NetworkHelper: finds the soul network of a binding's owner.
package wayoftime.bloodmagic.util.helper;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import wayoftime.bloodmagic.core.data.Binding;
import wayoftime.bloodmagic.core.data.SoulNetwork;

public class NetworkHelper {
    private static final Map<UUID, SoulNetwork> NETWORKS = new HashMap<>();

    /** The owner's network, created empty on first use. */
    public static SoulNetwork getSoulNetwork(UUID uuid) {
        return NETWORKS.computeIfAbsent(uuid, SoulNetwork::new);
    }

    public static SoulNetwork getSoulNetwork(Binding binding) {
        return getSoulNetwork(binding.getOwnerId());
    }
}

// Stand-in for Blood Magic BloodMagicAPI: keeps the block states registered for each altar component type.
package wayoftime.bloodmagic.impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.block.BlockState;
import wayoftime.bloodmagic.altar.ComponentType;

public class BloodMagicAPI {
    public static final BloodMagicAPI INSTANCE = new BloodMagicAPI();

    private final Map<ComponentType, List<BlockState>> componentStates = new EnumMap<>(ComponentType.class);

    public void registerAltarComponent(BlockState state, ComponentType type) {
        componentStates.computeIfAbsent(type, t -> new ArrayList<>()).add(state);
    }

    public List<BlockState> getComponentStates(ComponentType type) {
        List<BlockState> states = componentStates.get(type);
        return states == null ? Collections.<BlockState>emptyList() : states;
    }
}

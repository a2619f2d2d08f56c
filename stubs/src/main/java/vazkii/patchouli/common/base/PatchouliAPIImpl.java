// Stand-in for Patchouli PatchouliAPIImpl: builds multiblocks and keeps the registered ones by id.
package vazkii.patchouli.common.base;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.util.ResourceLocation;
import vazkii.patchouli.api.IMultiblock;
import vazkii.patchouli.api.IStateMatcher;
import vazkii.patchouli.api.PatchouliAPI;
import vazkii.patchouli.common.multiblock.DenseMultiblock;
import vazkii.patchouli.common.multiblock.StateMatcher;

public class PatchouliAPIImpl implements PatchouliAPI.IPatchouliAPI {
    private final Map<ResourceLocation, IMultiblock> multiblocks = new LinkedHashMap<>();

    @Override
    public IMultiblock makeMultiblock(String[][] pattern, Object... targets) {
        if (targets.length % 2 != 0) {
            throw new IllegalArgumentException("Illegal argument length for targets array " + targets.length);
        }
        Map<Character, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < targets.length; i += 2) {
            map.put((Character) targets[i], targets[i + 1]);
        }
        // Targets are stored exactly as given, with no built-in characters added, while Patchouli
        // turns each target into a state matcher and adds its own defaults such as '_' for any
        // block and ' ' for air.
        return new DenseMultiblock(pattern, map);
    }

    @Override
    public IStateMatcher predicateMatcher(Block display, Predicate<BlockState> predicate) {
        return new StateMatcher(display, predicate);
    }

    @Override
    public IMultiblock registerMultiblock(ResourceLocation id, IMultiblock multiblock) {
        if (multiblocks.containsKey(id)) {
            throw new IllegalArgumentException("Multiblock " + id + " is already registered");
        }
        multiblocks.put(id, multiblock);
        return multiblock;
    }

    @Override
    public IMultiblock getMultiblock(ResourceLocation id) {
        return multiblocks.get(id);
    }

    @Override
    public Map<ResourceLocation, IMultiblock> getMultiblocks() {
        return Collections.unmodifiableMap(multiblocks);
    }
}

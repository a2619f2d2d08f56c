// Stand-in for Patchouli PatchouliAPI: entry point to the API object that builds and registers multiblocks.
package vazkii.patchouli.api;

import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.util.ResourceLocation;
import vazkii.patchouli.common.base.PatchouliAPIImpl;

public class PatchouliAPI {
    private static final IPatchouliAPI INSTANCE = new PatchouliAPIImpl();

    public static IPatchouliAPI get() {
        return INSTANCE;
    }

    public interface IPatchouliAPI {
        /** targets: alternating pattern Character and target (Block, BlockState or IStateMatcher). */
        IMultiblock makeMultiblock(String[][] pattern, Object... targets);

        IStateMatcher predicateMatcher(Block display, Predicate<BlockState> predicate);

        IMultiblock registerMultiblock(ResourceLocation id, IMultiblock multiblock);

        IMultiblock getMultiblock(ResourceLocation id);

        Map<ResourceLocation, IMultiblock> getMultiblocks();
    }
}

// Stand-in for Patchouli IStateMatcher: which block to show and which states are accepted.
package vazkii.patchouli.api;

import java.util.function.Predicate;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;

public interface IStateMatcher {
    Block getDisplayBlock();

    Predicate<BlockState> getStatePredicate();
}

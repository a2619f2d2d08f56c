// Stand-in for Patchouli StateMatcher: a display block plus a predicate on block states.
package vazkii.patchouli.common.multiblock;

import java.util.function.Predicate;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import vazkii.patchouli.api.IStateMatcher;

public class StateMatcher implements IStateMatcher {
    private final Block displayBlock;
    private final Predicate<BlockState> predicate;

    public StateMatcher(Block displayBlock, Predicate<BlockState> predicate) {
        this.displayBlock = displayBlock;
        this.predicate = predicate;
    }

    @Override public Block getDisplayBlock() { return displayBlock; }
    @Override public Predicate<BlockState> getStatePredicate() { return predicate; }
}

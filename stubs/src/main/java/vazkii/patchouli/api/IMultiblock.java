// Stand-in for Patchouli IMultiblock: a multiblock pattern with its targets and display offset.
package vazkii.patchouli.api;

import java.util.Map;

public interface IMultiblock {
    /** Shifts where the multiblock is shown; changes this multiblock and returns it. */
    IMultiblock offset(int x, int y, int z);

    String[][] getPattern();

    /** Pattern character to its target (a Block, a BlockState or an IStateMatcher). */
    Map<Character, Object> getTargets();

    int getOffsetX();
    int getOffsetY();
    int getOffsetZ();
}

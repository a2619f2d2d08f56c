// Stand-in for Patchouli DenseMultiblock: a multiblock given as layered row strings.
package vazkii.patchouli.common.multiblock;

import java.util.Map;

import vazkii.patchouli.api.IMultiblock;

public class DenseMultiblock implements IMultiblock {
    private final String[][] pattern;
    private final Map<Character, Object> targets;
    private int offsetX;
    private int offsetY;
    private int offsetZ;

    public DenseMultiblock(String[][] pattern, Map<Character, Object> targets) {
        // The pattern is stored unchecked, whereas Patchouli's DenseMultiblock rejects rows of
        // unequal length.
        this.pattern = pattern;
        this.targets = targets;
    }

    @Override
    public IMultiblock offset(int x, int y, int z) {
        this.offsetX += x;
        this.offsetY += y;
        this.offsetZ += z;
        return this;
    }

    @Override public String[][] getPattern() { return pattern; }
    @Override public Map<Character, Object> getTargets() { return targets; }
    @Override public int getOffsetX() { return offsetX; }
    @Override public int getOffsetY() { return offsetY; }
    @Override public int getOffsetZ() { return offsetZ; }
}

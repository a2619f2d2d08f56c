// Stand-in for Blood Magic AltarComponent: one block an altar tier needs, at an offset from the altar.
package wayoftime.bloodmagic.altar;

import net.minecraft.util.math.BlockPos;

public class AltarComponent {
    private final BlockPos offset;
    private final ComponentType component;

    public AltarComponent(BlockPos offset, ComponentType component) {
        this.offset = offset;
        this.component = component;
    }

    public BlockPos getOffset() { return offset; }
    public ComponentType getComponent() { return component; }
}

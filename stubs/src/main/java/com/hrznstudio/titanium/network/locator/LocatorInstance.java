// Stand-in for Titanium LocatorInstance: the block position a container is opened at.
package com.hrznstudio.titanium.network.locator;

import net.minecraft.util.math.BlockPos;

public class LocatorInstance {
    private final BlockPos pos;

    public LocatorInstance(BlockPos pos) {
        this.pos = pos;
    }

    public BlockPos getBlockPos() {
        return pos;
    }
}

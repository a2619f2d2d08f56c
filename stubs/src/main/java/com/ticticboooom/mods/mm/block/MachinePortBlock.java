// Stand-in for Masterful Machinery MachinePortBlock: a port block belonging to one controller id.
package com.ticticboooom.mods.mm.block;

import net.minecraft.block.Block;

public class MachinePortBlock extends Block {
    private final String controllerId;

    public MachinePortBlock(String controllerId) {
        this.controllerId = controllerId;
    }

    public String getControllerId() {
        return controllerId;
    }
}

// Stand-in for Masterful Machinery MachineStructureRecipeData: one accepted block id or tag of a structure cell.
package com.ticticboooom.mods.mm.data.model.structure;

public class MachineStructureRecipeData {
    private final String block;
    private final String tag;

    public MachineStructureRecipeData(String block, String tag) {
        this.block = block;
        this.tag = tag;
    }

    public String getBlock() {
        return block;
    }

    public String getTag() {
        return tag;
    }
}

// Stand-in for Masterful Machinery MachineStructureRecipeKeyModel: one structure cell, its offset and what it accepts.
package com.ticticboooom.mods.mm.data.model.structure;

import java.util.List;

public class MachineStructureRecipeKeyModel {
    private final MachineStructureBlockPos pos;
    private final List<MachineStructureRecipeData> data;

    public MachineStructureRecipeKeyModel(MachineStructureBlockPos pos, List<MachineStructureRecipeData> data) {
        this.pos = pos;
        this.data = data;
    }

    public MachineStructureBlockPos getPos() {
        return pos;
    }

    public List<MachineStructureRecipeData> getData() {
        return data;
    }
}

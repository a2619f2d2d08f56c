// Stand-in for Masterful Machinery MachineStructureRecipe: a multiblock structure for some controllers; matches cells by block id.
package com.ticticboooom.mods.mm.data;

import java.util.List;

import com.ticticboooom.mods.mm.data.model.structure.MachineStructureRecipeData;
import com.ticticboooom.mods.mm.data.model.structure.MachineStructureRecipeKeyModel;

import net.minecraft.block.BlockState;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.registries.ForgeRegistries;

public class MachineStructureRecipe {
    private final List<String> controllerId;

    public MachineStructureRecipe(List<String> controllerId) {
        this.controllerId = controllerId;
    }

    public List<String> getControllerId() {
        return controllerId;
    }

    /** True when the block at origin + the cell's offset has one of the cell's block ids. */
    public boolean innerBlockMatch(BlockPos origin, World world, MachineStructureRecipeKeyModel model) {
        BlockPos pos = new BlockPos(origin.func_177958_n() + model.getPos().getX(),
                origin.func_177956_o() + model.getPos().getY(),
                origin.func_177952_p() + model.getPos().getZ());
        BlockState state = world.func_180495_p(pos);
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(state.func_177230_c());
        for (MachineStructureRecipeData data : model.getData()) {
            if (id != null && data.getBlock() != null && id.toString().equals(data.getBlock())) {
                return true;
            }
        }
        return false;
    }
}

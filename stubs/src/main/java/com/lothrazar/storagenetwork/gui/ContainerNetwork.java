// Stand-in for Simple Storage Network ContainerNetwork: the network crafting grid and its shift-craft.
package com.lothrazar.storagenetwork.gui;

import com.lothrazar.storagenetwork.block.main.TileMain;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.inventory.CraftResultInventory;
import net.minecraft.inventory.CraftingInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.ICraftingRecipe;
import net.minecraft.item.crafting.IRecipeType;
import net.minecraft.world.World;

public class ContainerNetwork {
    protected ICraftingRecipe recipeCurrent;
    protected CraftingInventory matrix;
    protected CraftResultInventory resultInventory;
    private int crafted;

    public ContainerNetwork(CraftingInventory matrix, CraftResultInventory resultInventory) {
        this.matrix = matrix;
        this.resultInventory = resultInventory;
    }

    /** Looks the grid up in the world's recipes and shows the result. */
    protected void findMatchingRecipeClient(World world, CraftingInventory inv, CraftResultInventory result) {
        recipeCurrent = world.func_199532_z().func_215371_a(IRecipeType.CRAFTING, inv, world).orElse(null);
        result.setItem(0, recipeCurrent == null ? ItemStack.field_190927_a : recipeCurrent.func_77571_b());
    }

    /** Finds the grid's recipe, then crafts it once into the network. */
    public void craftShift(PlayerEntity player, TileMain tile) {
        findMatchingRecipeClient(player.field_70170_p, matrix, resultInventory);
        if (recipeCurrent == null) {
            return;
        }
        crafted++;
    }

    public int getCrafted() {
        return crafted;
    }
}

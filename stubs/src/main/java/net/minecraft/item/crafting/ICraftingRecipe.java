// Stand-in for Minecraft 1.16.5 ICraftingRecipe: a recipe of the crafting grid.
package net.minecraft.item.crafting;

import net.minecraft.inventory.CraftingInventory;

public interface ICraftingRecipe extends IRecipe<CraftingInventory> {
    @Override
    default IRecipeType<?> getType() {
        return IRecipeType.CRAFTING;
    }
}

// Stand-in for Minecraft 1.16.5 IRecipe: a recipe with an id, a type, a match test and a result.
package net.minecraft.item.crafting;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

public interface IRecipe<C extends IInventory> {
    boolean matches(C inventory, World world);

    ItemStack func_77571_b();

    ResourceLocation func_199560_c();

    IRecipeType<?> getType();
}

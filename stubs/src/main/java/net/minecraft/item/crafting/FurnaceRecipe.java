// Stand-in for Minecraft 1.16.5 FurnaceRecipe: smelts one input item (slot 0) into a result stack.
package net.minecraft.item.crafting;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

public class FurnaceRecipe implements IRecipe<IInventory> {
    private final ResourceLocation id;
    private final Item input;
    private final ItemStack result;

    public FurnaceRecipe(ResourceLocation id, Item input, ItemStack result) {
        this.id = id;
        this.input = input;
        this.result = result;
    }

    @Override
    public boolean matches(IInventory inventory, World world) {
        // Minecraft tests slot 0 against an Ingredient (several items or a tag); this matches one
        // item only.
        return inventory.func_70302_i_() > 0 && inventory.func_70301_a(0).func_77973_b() == input;
    }

    @Override
    public ItemStack func_77571_b() {
        return result;
    }

    @Override
    public ResourceLocation func_199560_c() {
        return id;
    }

    @Override
    public IRecipeType<?> getType() {
        return IRecipeType.field_222150_b;
    }
}

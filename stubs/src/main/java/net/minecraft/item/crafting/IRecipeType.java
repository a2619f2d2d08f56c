// Stand-in for Minecraft 1.16.5 IRecipeType: identifies a kind of recipe (crafting, smelting, ...).
package net.minecraft.item.crafting;

public interface IRecipeType<T extends IRecipe<?>> {
    IRecipeType<ICraftingRecipe> CRAFTING = register("crafting");
    IRecipeType<FurnaceRecipe> field_222150_b = register("smelting");

    static <T extends IRecipe<?>> IRecipeType<T> register(final String name) {
        return new IRecipeType<T>() {
            @Override
            public String toString() {
                return name;
            }
        };
    }
}

// Stand-in for Minecraft 1.16.5 RecipeManager: keeps recipes by id and finds the first of a type that matches.
package net.minecraft.item.crafting;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.inventory.IInventory;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

public class RecipeManager {
    private final Map<ResourceLocation, IRecipe<?>> recipes = new LinkedHashMap<>();

    /**
     * Minecraft has no such method; a repeated id replaces the old recipe in place.
     */
    public void addRecipe(IRecipe<?> recipe) {
        recipes.put(recipe.func_199560_c(), recipe);
    }

    @SuppressWarnings("unchecked")
    public <C extends IInventory, T extends IRecipe<C>> Optional<T> func_215371_a(IRecipeType<T> type, C inventory, World world) {
        for (IRecipe<?> recipe : recipes.values()) {
            if (recipe.getType() == type && ((T) recipe).matches(inventory, world)) {
                return Optional.of((T) recipe);
            }
        }
        return Optional.empty();
    }
}

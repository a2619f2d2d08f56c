// Stand-in for Tinkers' Construct SeveringRecipeCache: severing recipes looked up by entity type.
package slimeknights.tconstruct.library.recipe.modifiers.severing;

import net.minecraft.entity.EntityType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SeveringRecipeCache {
    private static final Map<EntityType<?>, List<SeveringRecipe>> CACHE = new HashMap<>();

    public static void addRecipe(SeveringRecipe recipe) {
        CACHE.computeIfAbsent(recipe.getEntityType(), t -> new ArrayList<>()).add(recipe);
    }

    public static void clear() {
        CACHE.clear();
    }

    /** The recipes for this entity type; empty when it has none. */
    public static List<SeveringRecipe> findRecipe(EntityType<?> entityType) {
        List<SeveringRecipe> recipes = CACHE.get(entityType);
        return recipes == null ? Collections.<SeveringRecipe>emptyList() : recipes;
    }
}

// Stand-in for Tinkers' Construct SeveringRecipe: the item the severing modifier drops from one entity type.
package slimeknights.tconstruct.library.recipe.modifiers.severing;

import net.minecraft.entity.EntityType;
import net.minecraft.item.ItemStack;

public class SeveringRecipe {
    private final EntityType<?> entityType;
    private final ItemStack output;

    public SeveringRecipe(EntityType<?> entityType, ItemStack output) {
        this.entityType = entityType;
        this.output = output;
    }

    public EntityType<?> getEntityType() {
        return entityType;
    }

    public ItemStack getOutput() {
        return output;
    }
}

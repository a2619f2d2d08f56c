// Stand-in for Boss Tools Giselle Addon ItemStackToItemStackTileEntityMultiRecipe: a machine that picks among several recipes.
package boss_tools_giselle_addon.common.tile;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.item.ItemStack;
import net.minecraft.util.Direction;
import net.mrscauthd.boss_tools.crafting.ItemStackToItemStackRecipe;
import net.mrscauthd.boss_tools.machines.tile.ItemStackToItemStackTileEntity;

public class ItemStackToItemStackTileEntityMultiRecipe extends ItemStackToItemStackTileEntity {
    private final List<ItemStackToItemStackRecipe> recipes = new ArrayList<>();

    public ItemStackToItemStackTileEntityMultiRecipe(int slotIngredient, int slotOutput) {
        super(slotIngredient, slotOutput);
    }

    public void addRecipe(ItemStackToItemStackRecipe recipe) {
        recipes.add(recipe);
    }

    /** The first recipe that accepts the stack, or null. */
    @Nullable
    public ItemStackToItemStackRecipe test(ItemStack stack) {
        for (ItemStackToItemStackRecipe recipe : recipes) {
            if (recipe.test(stack)) {
                return recipe;
            }
        }
        return null;
    }

    /** Recipe inputs go into the ingredient slot from the top face only. */
    public boolean onCanInsertItem(int index, ItemStack stack, @Nullable Direction direction) {
        return direction == Direction.UP && index == getSlotIngredient() && test(stack) != null;
    }
}

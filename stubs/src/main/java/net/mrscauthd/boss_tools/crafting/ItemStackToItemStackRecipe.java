// Stand-in for Boss Tools ItemStackToItemStackRecipe: one input item turned into one output stack.
package net.mrscauthd.boss_tools.crafting;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

public class ItemStackToItemStackRecipe {
    private final Item input;
    private final ItemStack output;

    public ItemStackToItemStackRecipe(Item input, ItemStack output) {
        this.input = input;
        this.output = output;
    }

    public boolean test(ItemStack stack) {
        return !stack.func_190926_b() && stack.func_77973_b() == input;
    }

    public ItemStack getOutput() {
        return output;
    }
}

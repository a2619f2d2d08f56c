// Stand-in for Minecraft 1.16.5 AbstractFurnaceTileEntity: input, fuel and result slots; burn smelts one input.
package net.minecraft.tileentity;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;

public class AbstractFurnaceTileEntity extends TileEntity implements IInventory {
    /** Slot 0 input, 1 fuel, 2 result. */
    protected final ItemStack[] items = {ItemStack.field_190927_a, ItemStack.field_190927_a, ItemStack.field_190927_a};

    public AbstractFurnaceTileEntity(TileEntityType<?> type) {
        super(type);
    }

    @Override
    public int func_70302_i_() {
        return items.length;
    }

    @Override
    public ItemStack func_70301_a(int slot) {
        return items[slot];
    }

    public void func_70299_a(int slot, ItemStack stack) {
        items[slot] = stack;
    }

    /**
     * Smelts one input item: the recipe's result goes into (or grows) the result slot and the
     * input shrinks by one. Nothing happens without a recipe or input. The mod injects at HEAD
     * and RETURN.
     */
    public void burn(IRecipe<?> recipe) {
        if (recipe == null || items[0].func_190926_b()) return;
        ItemStack result = recipe.func_77571_b();
        if (items[2].func_190926_b()) {
            items[2] = result.func_77946_l();
        } else if (items[2].func_77973_b() == result.func_77973_b()) {
            items[2].func_190917_f(result.func_190916_E());
        } else {
            return;
        }
        items[0].func_190918_g(1);
    }
}

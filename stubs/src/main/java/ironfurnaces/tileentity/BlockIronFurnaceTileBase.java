// Stand-in for Iron Furnaces BlockIronFurnaceTileBase: a furnace tile with input, fuel and output slots.
package ironfurnaces.tileentity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityType;

public class BlockIronFurnaceTileBase extends TileEntity implements IInventory {
    public static final int INPUT = 0;
    public static final int FUEL = 1;
    public static final int OUTPUT = 2;

    private final ItemStack[] items = { ItemStack.field_190927_a, ItemStack.field_190927_a, ItemStack.field_190927_a };
    private final List<IRecipe<?>> recipesUsed = new ArrayList<>();

    public BlockIronFurnaceTileBase(TileEntityType<?> type) {
        super(type);
    }

    @Override
    public int func_70302_i_() {
        return items.length;
    }

    @Override
    public ItemStack func_70301_a(int index) {
        return items[index];
    }

    /**
     * Only stores the stack, while the real furnace tile also caps it to the slot limit and resets
     * cooking progress when the input changes.
     */
    public void func_70299_a(int index, ItemStack stack) {
        items[index] = stack;
    }

    /** Moves one input into the output as the recipe's result, records the XP, then uses up the input. */
    protected void smeltItem(IRecipe<?> recipe) {
        if (recipe == null) return;
        ItemStack input = this.items[INPUT];
        ItemStack result = recipe.func_77571_b();
        ItemStack outputSlotStack = this.items[OUTPUT];
        if (input.func_190926_b() || result.func_190926_b()) return;
        if (outputSlotStack.func_190926_b()) {
            this.items[OUTPUT] = result.func_77946_l();
        } else if (outputSlotStack.func_77973_b() == result.func_77973_b()) {
            outputSlotStack.func_190920_e(outputSlotStack.func_190916_E() + result.func_190916_E());
        }
        this.checkXP(recipe);
        input.func_190920_e(input.func_190916_E() - 1);
    }

    protected void checkXP(IRecipe<?> recipe) {
        recipesUsed.add(recipe);
    }
}

// Stand-in for Mini Utilities MoltenHeadLootModifier: replaces mined drops with their smelting results.
package onelemonyboi.miniutilities.items.enchantments;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.inventory.Inventory;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.FurnaceRecipe;
import net.minecraft.item.crafting.IRecipeType;
import net.minecraft.loot.LootContext;
import net.minecraft.loot.conditions.ILootCondition;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.loot.LootModifier;

public class MoltenHeadLootModifier extends LootModifier {

    public MoltenHeadLootModifier(ILootCondition[] conditionsIn) {
        super(conditionsIn);
    }

    /** Each drop with a furnace recipe becomes that recipe's result, times the drop's count. */
    @Override
    protected List<ItemStack> doApply(List<ItemStack> generatedLoot, LootContext context) {
        ServerWorld world = context.func_202879_g();
        List<ItemStack> out = new ArrayList<>();
        for (ItemStack stack : generatedLoot) {
            Optional<FurnaceRecipe> recipe = world.func_199532_z().func_215371_a(IRecipeType.field_222150_b, new Inventory(stack), world);
            if (recipe.isPresent()) {
                ItemStack result = recipe.get().func_77571_b().func_77946_l();
                result.func_190920_e(result.func_190916_E() * stack.func_190916_E());
                out.add(result);
            } else {
                out.add(stack);
            }
        }
        return out;
    }
}

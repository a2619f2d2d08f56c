/*
 * Replaces the Molten Head loot modifier's output by running each generated drop through the
 * world's furnace recipes and splitting each recipe result into stacks no larger than its limit.
 * The handler sets the return value at the head of the cancellable doApply, so the target's own
 * body does not run. shouldPreserveCount decides whether a drop's count scales the result or the
 * drop yields a single recipe output.
 */
package dev.fennotro.mixin.miniutilities;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.inventory.Inventory;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.item.crafting.FurnaceRecipe;
import net.minecraft.item.crafting.IRecipeType;
import net.minecraft.item.crafting.RecipeManager;
import net.minecraft.loot.LootContext;
import net.minecraft.loot.conditions.ILootCondition;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.Tags;
import net.minecraftforge.common.loot.LootModifier;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(targets = "onelemonyboi.miniutilities.items.enchantments.MoltenHeadLootModifier", remap = false)
public abstract class MoltenHeadLootModifierMixin extends LootModifier {
    protected MoltenHeadLootModifierMixin(ILootCondition[] conditionsIn) {
        super(conditionsIn);
    }

    /**
     * Replaces the loot with the smelting results of each drop, resolved through the furnace recipes.
     * Drops without a smelting recipe are kept as they are, and results are split into stacks
     * no larger than the result's maximum stack size.
     */
    @Inject(method = "doApply(Ljava/util/List;Lnet/minecraft/loot/LootContext;)Ljava/util/List;",
            at = @At("HEAD"), cancellable = true)
    private void ddss2$fixMoltenHeadOutputCorruption(List<ItemStack> generatedLoot, LootContext context,
                                                     CallbackInfoReturnable<List<ItemStack>> cir) {
        // The recipe manager comes from the server world in the loot context, and the furnace
        // lookup below needs both.
        ServerWorld world = context.func_202879_g();
        RecipeManager recipeManager = world.func_199532_z();

        List<ItemStack> out = new ArrayList<>(generatedLoot.size());
        for (ItemStack in : generatedLoot) {
            // Null entries and entries for which func_190926_b is true are left out of the output
            // rather than passed through.
            if (in == null || in.func_190926_b()) continue;

            Optional<FurnaceRecipe> recipeOpt =
                    recipeManager.func_215371_a(IRecipeType.field_222150_b, new Inventory(in), world);
            // A drop with no matching furnace recipe, or whose recipe result fails the
            // func_190926_b check, passes through unchanged.
            if (!recipeOpt.isPresent()) {
                out.add(in);
                continue;
            }

            ItemStack baseResult = recipeOpt.get().func_77571_b().func_77946_l();
            if (baseResult.func_190926_b()) {
                out.add(in);
                continue;
            }

            // Keep the input count for the tagged bases and listed items; any other input
            // yields a single recipe result regardless of its count.
            int multiplier = shouldPreserveCount(in) ? in.func_190916_E() : 1;
            // Example: a recipe yielding 1 applied to a stack of 16 of a count-preserved item
            // gives total 16, while the same stack of any other item gives total 1.
            int total = baseResult.func_190916_E() * multiplier;
            int max = baseResult.func_77976_d();

            // Each pass emits a part of min(total, max) and subtracts its count, so total 80 with
            // max 64 yields parts of 64 and then 16.
            while (total > 0) {
                ItemStack part = baseResult.func_77946_l();
                part.func_190920_e(Math.min(total, max));
                out.add(part);
                total -= part.func_190916_E();
            }
        }

        cir.setReturnValue(out);
    }

    /**
     * Returns true for items in any of the four tags or equal to one of the five listed items;
     * every other item falls back to a multiplier of 1.
     */
    private static boolean shouldPreserveCount(ItemStack stack) {
        Item item = stack.func_77973_b();
        if (item.func_206844_a(ItemTags.field_200038_h)) return true;
        if (item.func_206844_a(Tags.Items.SAND)) return true;
        if (item.func_206844_a(Tags.Items.COBBLESTONE)) return true;
        if (item.func_206844_a(Tags.Items.NETHERRACK)) return true;
        return item == Items.field_221585_m
                || item == Items.field_221548_A
                || item == Items.field_221549_B
                || item == Items.field_151119_aD
                || item == Items.field_221691_cH;
    }
}

package dev.fennotro.loot;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Nonnull;

import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.loot.LootContext;
import net.minecraft.loot.conditions.ILootCondition;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.loot.GlobalLootModifierSerializer;
import net.minecraftforge.common.loot.LootModifier;
import net.minecraftforge.common.util.Constants;

/**
 * A loot modifier that:
 * <ul>
 *   <li>Removes any blacklisted enchantments from all items produced by a loot table.</li>
 *   <li>Deletes enchanted books that end up empty after the blacklist is applied.</li>
 * </ul>
 */
public class EnchantmentLootBlacklistModifier extends LootModifier {

    private static final String TAG_ENCHANTMENTS = "Enchantments";
    private static final String TAG_STORED_ENCHANTMENTS = "StoredEnchantments";

    /**
     * Enchantment IDs that should never appear in loot.
     */
    private static final Set<String> BLACKLIST = Collections.unmodifiableSet(
            new HashSet<>(Arrays.asList(
                    "ensorcellation:volley",
                    "miniutilities:experience_harvester",
                    "ensorcellation:pilfering",
                    "ensorcellation:vorpal",
                    "apotheosis:scavenger",
                    "apotheosis:spearfishing",
                    "tombstone:curse_of_bones",
                    "tombstone:spectral_bite"
            ))
    );

    public EnchantmentLootBlacklistModifier(ILootCondition[] conditions) {
        super(conditions);
    }

    /**
     * Stacks are edited in place, so blacklisted enchantments are stripped from the caller's items
     * even when the same list is returned unchanged.
     */
    @Nonnull
    @Override
    protected List<ItemStack> doApply(List<ItemStack> generatedLoot, LootContext context) {
        // Lazily copy only if we need to remove an empty book.
        List<ItemStack> result = generatedLoot;

        // Walks from the end so that removing index i from the copy leaves every earlier stack at
        // the same index it has in generatedLoot.
        for (int i = generatedLoot.size() - 1; i >= 0; i--) {
            ItemStack stack = generatedLoot.get(i);
            if (stack.func_190926_b() || !stack.func_77942_o()) continue;

            // Only enchanted books are ever dropped from the list; any other item keeps its slot
            // even if every enchantment on it was stripped.
            boolean changed = removeBlacklistedEnchantments(stack);

            // If we stripped enchantments and the book is now enchantment-less, delete it.
            if (changed && stack.func_77973_b() == Items.field_151134_bR && !hasAnyEnchantments(stack)) {
                // The copy is made at most once, on the first book to delete; later removals reuse
                // it.
                if (result == generatedLoot) {
                    result = new ArrayList<>(generatedLoot);
                }
                result.remove(i);
            }
        }

        return result;
    }

    // -------------------------------------------------------------------------
    //  NBT manipulation helpers
    // -------------------------------------------------------------------------

    /**
     * Removes all blacklisted enchantments from both the regular and stored enchantment tags.
     *
     * @return {@code true} if anything was modified
     */
    private static boolean removeBlacklistedEnchantments(ItemStack stack) {
        CompoundNBT tag = stack.func_77978_p();
        if (tag == null) return false;

        boolean changed = removeFromEnchantmentList(tag, TAG_ENCHANTMENTS);
        // A separate if rather than || so the stored list is still processed when the first list
        // already changed.
        if (removeFromEnchantmentList(tag, TAG_STORED_ENCHANTMENTS)) {
            changed = true;
        }

        return changed;
    }

    /**
     * Removes blacklisted entries from a single NBT enchantment list and deletes the tag
     * if the list becomes empty.
     */
    private static boolean removeFromEnchantmentList(CompoundNBT rootTag, String listName) {
        // An absent tag, or one that is not a list, has nothing to strip and is reported as
        // unchanged.
        if (!rootTag.func_150297_b(listName, Constants.NBT.TAG_LIST)) return false;

        ListNBT enchantments = rootTag.func_150295_c(listName, Constants.NBT.TAG_COMPOUND);
        boolean changed = false;

        // Reverse order keeps the remaining indices valid after each removal.
        for (int i = enchantments.size() - 1; i >= 0; i--) {
            CompoundNBT enchantmentTag = enchantments.func_150305_b(i);
            String id = enchantmentTag.func_74779_i("id");
            // Entries with an empty id are left in place.
            if (!id.isEmpty() && BLACKLIST.contains(id)) {
                enchantments.remove(i);
                changed = true;
            }
        }

        // Dropping the emptied list means a fully stripped book has no enchantment tag left, which
        // hasEnchantments reads as none.
        if (changed && enchantments.isEmpty()) {
            rootTag.func_82580_o(listName);
        }

        return changed;
    }

    /**
     * Returns {@code true} if the item still has at least one enchantment on either tag.
     */
    private static boolean hasAnyEnchantments(ItemStack stack) {
        CompoundNBT tag = stack.func_77978_p();
        if (tag == null) return false;

        return hasEnchantments(tag, TAG_ENCHANTMENTS)
                || hasEnchantments(tag, TAG_STORED_ENCHANTMENTS);
    }

    /**
     * A missing tag and an empty list both count as no enchantments.
     */
    private static boolean hasEnchantments(CompoundNBT rootTag, String listName) {
        if (!rootTag.func_150297_b(listName, Constants.NBT.TAG_LIST)) return false;
        return !rootTag.func_150295_c(listName, Constants.NBT.TAG_COMPOUND).isEmpty();
    }

    // -------------------------------------------------------------------------
    //  Serializer
    // -------------------------------------------------------------------------

    /**
     * Reads/writes {@link EnchantmentLootBlacklistModifier} from/to loot modifier JSON files.
     * No custom fields are needed beyond the standard conditions.
     */
    public static class Serializer extends GlobalLootModifierSerializer<EnchantmentLootBlacklistModifier> {

        @Override
        public EnchantmentLootBlacklistModifier read(
                ResourceLocation location,
                JsonObject object,
                ILootCondition[] conditions
        ) {
            return new EnchantmentLootBlacklistModifier(conditions);
        }

        @Override
        public JsonObject write(EnchantmentLootBlacklistModifier instance) {
            // Only the conditions are written, matching read, which takes nothing else from the
            // JSON object.
            return makeConditions(instance.getLootConditions());
        }
    }

    // Exposes the protected `conditions` field from LootModifier for the serializer.
    private ILootCondition[] getLootConditions() {
        return this.conditions;
    }
}

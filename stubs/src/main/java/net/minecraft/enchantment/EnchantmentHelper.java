// Stand-in for Minecraft 1.16.5 EnchantmentHelper: reads and writes enchantments kept in a stack's NBT ({id, lvl} lists).
package net.minecraft.enchantment;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class EnchantmentHelper {
    /** Enchanted books keep theirs under "StoredEnchantments", other items under "Enchantments". */
    private static String listKey(ItemStack stack) {
        return stack.func_77973_b() == Items.field_151134_bR ? "StoredEnchantments" : "Enchantments";
    }

    /** Level of the enchantment on the stack, 0 when absent. */
    public static int func_77506_a(Enchantment enchantment, ItemStack stack) {
        Integer level = func_82781_a(stack).get(enchantment);
        return level == null ? 0 : level;
    }

    /** All enchantments on the stack with their levels, in stored order; unknown ids are skipped. */
    public static Map<Enchantment, Integer> func_82781_a(ItemStack stack) {
        Map<Enchantment, Integer> result = new LinkedHashMap<>();
        CompoundNBT tag = stack.func_77978_p();
        if (stack.func_190926_b() || tag == null || !tag.func_150297_b(listKey(stack), 9)) {
            return result;
        }
        ListNBT list = tag.func_150295_c(listKey(stack), 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundNBT entry = list.func_150305_b(i);
            Enchantment enchantment = ForgeRegistries.ENCHANTMENTS.getValue(new ResourceLocation(entry.func_74779_i("id")));
            if (enchantment != null) {
                result.put(enchantment, entry.func_74762_e("lvl"));
            }
        }
        return result;
    }

    /** Replaces the stack's enchantment list with the map. */
    public static void setEnchantments(Map<Enchantment, Integer> enchantments, ItemStack stack) {
        ListNBT list = new ListNBT();
        for (Map.Entry<Enchantment, Integer> e : enchantments.entrySet()) {
            ResourceLocation id = e.getKey().getRegistryName();
            if (id == null) {
                continue;
            }
            CompoundNBT entry = new CompoundNBT();
            entry.func_74778_a("id", id.toString());
            entry.func_74768_a("lvl", e.getValue());
            list.add(entry);
        }
        CompoundNBT tag = stack.func_196082_o();
        if (list.isEmpty()) {
            tag.func_82580_o(listKey(stack));
        } else {
            tag.func_218657_a(listKey(stack), list);
        }
    }
}

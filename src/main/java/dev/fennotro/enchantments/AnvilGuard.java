/*
 * Cancels an anvil update when the left input's func_190916_E value is above 1 and the right input
 * carries silentgear:star_charged, so that combination yields no result. Each check returns early,
 * so only all conditions together cancel.
 */
package dev.fennotro.enchantments;

import java.util.Map;

import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.event.AnvilUpdateEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Prevent anvil operations involving SilentGear's "star_charged" enchantment on stacked inputs.
 *
 * - Cancels the anvil update when {@code left.count > 1} and the right-hand input carries {@code silentgear:star_charged}.
 */
@Mod.EventBusSubscriber(modid = "ddss2_patcher", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class AnvilGuard
{
    private static final ResourceLocation BROKEN_ENCH_ID = new ResourceLocation("silentgear", "star_charged");

    private AnvilGuard() {}


    @SubscribeEvent
    public static void onAnvil(AnvilUpdateEvent e)
    {
        ItemStack left = e.getLeft();
        ItemStack right = e.getRight();
        if (left.func_190926_b() || right.func_190926_b()) return;

        // Example: a left stack with value 2 goes on to the enchantment check, while a value of 1
        // returns here and the anvil works normally.
        if (left.func_190916_E() <= 1) return;

        if (!carriesBrokenEnchant(right)) return;

        e.setCanceled(true);
    }

    private static boolean carriesBrokenEnchant(ItemStack stack)
    {
        Map<Enchantment, Integer> enchants = EnchantmentHelper.func_82781_a(stack);
        if (enchants.isEmpty()) return false;
        // Matches by registry key, so an enchantment whose key is null never matches.
        for (Enchantment ench : enchants.keySet())
        {
            ResourceLocation id = ForgeRegistries.ENCHANTMENTS.getKey(ench);
            if (BROKEN_ENCH_ID.equals(id)) return true;
        }
        return false;
    }
}

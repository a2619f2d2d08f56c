package dev.fennotro.compat;

import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.item.Items;
import net.minecraftforge.event.entity.player.ArrowLooseEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import onelemonyboi.miniutilities.init.EnchantmentList;
import onelemonyboi.miniutilities.items.enchantments.ShotgunHandler;

/**
 * Compat wiring for Mini Utilities' Shotgun enchantment.
 *
 * When an arrow loose from a vanilla bow with Shotgun has been cancelled,
 * the shot is handed to Mini Utilities' ShotgunHandler.
 */
@Mod.EventBusSubscriber(modid = "ddss2_patcher", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class MiniUtilitiesShotgunCompat
{
    private MiniUtilitiesShotgunCompat() { }

    /**
     * LOWEST priority with receiveCanceled means this runs after every other listener, including
     * whichever one cancelled the loose. Without receiveCanceled a cancelled event would never
     * arrive here.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST, receiveCanceled = true)
    public static void onArrowLoose(ArrowLooseEvent event)
    {
        // Only cancelled looses are handed on, so an uncancelled shot is never fired twice.
        if (!event.isCanceled())
        {
            return;
        }

        if (event.getBow().func_77973_b() != Items.field_151031_f)
        {
            return;
        }

        int shotgunLevel = EnchantmentHelper.func_77506_a(EnchantmentList.Shotgun.get(), event.getBow());
        if (shotgunLevel <= 0)
        {
            return;
        }

        ShotgunHandler.handleBowShot(event);
    }
}

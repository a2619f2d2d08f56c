/*
 * Opens the selector screen of the item registered as chisel:hitech_chisel in place of its normal
 * use, for both right-click-item and right-click-block events. Both handlers pass the event to
 * handleEvent. It keeps only a non-null world whose field_72995_K flag is false, a
 * ServerPlayerEntity and that exact item, then hands off to tryOpen. tryOpen asks the item's
 * IChiselItem for a gui type, builds a container provider from it, and opens that provider on the
 * player by reflection. Only when the open call succeeds is the event canceled with a SUCCESS
 * result; any null or failed step leaves the event unchanged.
 */
package dev.fennotro.chisel;

import java.lang.reflect.Method;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.inventory.container.INamedContainerProvider;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Hand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

import team.chisel.api.IChiselGuiType;
import team.chisel.api.IChiselItem;

/**
 * Chisel right-click fix:
 * - Open hitech chisel selector GUI directly via IChiselItem#getGuiType(...).provide(stack, hand).
 * - Cancel both use / useOn phases so normal activation never occurs.
 */
public final class IChiselRightClickFix
{
    /**
     * Matched against the item's registry key, so only this one registered item is handled.
     */
    private static final ResourceLocation HITECH_ID = new ResourceLocation("chisel", "hitech_chisel");

    private static boolean isHitechChisel(ItemStack stack)
    {
        if (stack == null || stack.func_190926_b())
        {
            return false;
        }

        Item item = stack.func_77973_b();
        ResourceLocation key = ForgeRegistries.ITEMS.getKey(item);
        // Calling equals on the constant means a null key from the registry gives false instead of
        // throwing.
        return HITECH_ID.equals(key);
    }

    /**
     * receiveCanceled lets this run even if another handler already canceled the event, so the
     * screen still opens in that case.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST, receiveCanceled = true)
    public void onRightClickItem(PlayerInteractEvent.RightClickItem event)
    {
        if (handleEvent(event.getPlayer(), event.getWorld(), event.getItemStack(), event.getHand()))
        {
            // Canceling with SUCCESS stops the normal use of the item, while the interaction still
            // counts as handled.
            event.setCanceled(true);
            event.setCancellationResult(ActionResultType.SUCCESS);
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST, receiveCanceled = true)
    public void onRightClickBlock(PlayerInteractEvent.RightClickBlock event)
    {
        if (handleEvent(event.getPlayer(), event.getWorld(), event.getItemStack(), event.getHand()))
        {
            event.setCanceled(true);
            event.setCancellationResult(ActionResultType.SUCCESS);
        }
    }

    private boolean handleEvent(PlayerEntity player, World world, ItemStack stack, Hand hand)
    {
        // Restricting to this side, together with the ServerPlayerEntity check, means the menu is
        // opened only once, from the server player.
        if (world == null || world.field_72995_K)
        {
            return false;
        }

        if (!(player instanceof ServerPlayerEntity))
        {
            return false;
        }

        if (!isHitechChisel(stack))
        {
            return false;
        }

        return tryOpen((ServerPlayerEntity)player, world, stack, hand);
    }

    private static boolean tryOpen(ServerPlayerEntity sp, World world, ItemStack stack, Hand hand)
    {
        Item item = stack.func_77973_b();
        if (!(item instanceof IChiselItem))
        {
            return false;
        }

        IChiselItem chisel = (IChiselItem)item;
        // A null gui type or provider makes the call return false, so the event goes through its
        // normal use.
        IChiselGuiType guiType = chisel.getGuiType(world, sp, hand);
        if (guiType == null)
        {
            return false;
        }

        INamedContainerProvider provider = guiType.provide(stack, hand);
        if (provider == null)
        {
            return false;
        }

        return openMenuCompat(sp, provider);
    }

    // Tries openMenu, then openContainer, via reflection.
    private static boolean openMenuCompat(ServerPlayerEntity sp, INamedContainerProvider provider)
    {
        try
        {
            // Any Throwable, whether the method is missing or throws during the call, is
            // swallowed, and the second name is then tried.
            Method m = ServerPlayerEntity.class.getMethod("openMenu", INamedContainerProvider.class);
            m.invoke(sp, provider);
            return true;
        }
        catch (Throwable ignored) {}
        try
        {
            Method m = ServerPlayerEntity.class.getMethod("openContainer", INamedContainerProvider.class);
            m.invoke(sp, provider);
            return true;
        }
        catch (Throwable ignored2) {}
        // False here leaves the event uncanceled.
        return false;
    }
}

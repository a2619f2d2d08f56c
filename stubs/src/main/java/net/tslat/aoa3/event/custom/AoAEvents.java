// Stand-in for Advent of Ascension AoAEvents: fires AoA's custom events on the Forge bus.
package net.tslat.aoa3.event.custom;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.tslat.aoa3.event.custom.events.ItemSmeltingEvent;

public class AoAEvents {

    /** Posts an ItemSmeltingEvent; returns true when no listener cancelled it. */
    public static boolean firePlayerSmeltingEvent(PlayerEntity player, ItemStack stack, IInventory inventory) {
        ItemSmeltingEvent event = new ItemSmeltingEvent(player, stack, inventory);
        return !MinecraftForge.EVENT_BUS.post(event);
    }
}

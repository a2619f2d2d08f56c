// Stand-in for Advent of Ascension ItemSmeltingEvent: a player took smelted output from an inventory.
package net.tslat.aoa3.event.custom.events;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

@Cancelable
public class ItemSmeltingEvent extends Event {
    private final PlayerEntity player;
    private final ItemStack outputStack;
    private final IInventory inventory;

    public ItemSmeltingEvent(PlayerEntity player, ItemStack outputStack, IInventory inventory) {
        this.player = player;
        this.outputStack = outputStack;
        this.inventory = inventory;
    }

    public PlayerEntity getPlayer() { return player; }

    public ItemStack getOutputStack() {
        return outputStack;
    }

    public IInventory getInventory() { return inventory; }
}

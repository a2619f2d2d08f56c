// Stand-in for Forge ItemTooltipEvent: the editable tooltip lines of an item stack.
package net.minecraftforge.event.entity.player;

import java.util.List;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.text.ITextComponent;

public class ItemTooltipEvent extends PlayerEvent {

    private final ItemStack itemStack;
    private final List<ITextComponent> toolTip;

    /**
     * Takes no tooltip flags, while Forge's event also carries an ITooltipFlag returned by
     * getFlags.
     */
    public ItemTooltipEvent(ItemStack itemStack, PlayerEntity player, List<ITextComponent> list) {
        super(player);
        this.itemStack = itemStack;
        this.toolTip = list;
    }

    public ItemStack getItemStack() {
        return itemStack;
    }

    public List<ITextComponent> getToolTip() {
        return toolTip;
    }
}

// Stand-in for Advent of Ascension BonusSmeltResult: an ability that may give extra smelted items.
package net.tslat.aoa3.player.ability;

import java.util.Random;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraftforge.items.ItemHandlerHelper;
import net.tslat.aoa3.event.custom.events.ItemSmeltingEvent;

public class BonusSmeltResult extends ScalableModAbility {
    private Random random = new Random();
    private int uniqueIdHash;
    private int handledEvents;

    public BonusSmeltResult(String uniqueId, float baseValue, float perLevelMod) {
        super(baseValue, perLevelMod);
        this.uniqueIdHash = uniqueId.hashCode();
    }

    /** One roll for the whole output; a hit gives one more copy of the output to the player. */
    public void handleItemSmelting(ItemSmeltingEvent event) {
        this.handledEvents++;
        PlayerEntity player = event.getPlayer();
        ItemStack output = event.getOutputStack();
        if (player == null || output.func_190926_b()) return;
        if (random.nextFloat() < getScaledValue()) {
            ItemHandlerHelper.giveItemToPlayer(player, output.func_77946_l());
        }
    }

    public int getHandledEvents() { return handledEvents; }
}

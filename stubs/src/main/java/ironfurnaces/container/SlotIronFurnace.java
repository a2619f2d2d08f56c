// Stand-in for Iron Furnaces SlotIronFurnace: the output slot, which fires Forge's smelted event for taken items.
package ironfurnaces.container;

import ironfurnaces.tileentity.BlockIronFurnaceTileBase;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fml.hooks.BasicEventHooks;

public class SlotIronFurnace {
    private final PlayerEntity player;
    private BlockIronFurnaceTileBase te;
    private int removeCount;

    public SlotIronFurnace(PlayerEntity player, BlockIronFurnaceTileBase te) {
        this.player = player;
        this.te = te;
    }

    /** onQuickCraft: counts the amount, then fires the smelted event. */
    protected void func_75210_a(ItemStack stack, int amount) {
        this.removeCount += amount;
        BasicEventHooks.firePlayerSmeltedEvent(this.player, stack);
        this.removeCount = 0;
    }

    /** checkTakeAchievements: fires the smelted event for the taken stack. */
    protected void func_75208_c(ItemStack stack) {
        BasicEventHooks.firePlayerSmeltedEvent(this.player, stack);
        this.removeCount = 0;
    }

    /** onTake */
    public ItemStack func_190901_a(PlayerEntity thePlayer, ItemStack stack) {
        this.func_75208_c(stack);
        return stack;
    }

    public PlayerEntity getPlayer() { return player; }
}

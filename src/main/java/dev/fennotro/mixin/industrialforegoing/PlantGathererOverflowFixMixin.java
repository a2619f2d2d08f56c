/*
 * Parks plant gatherer drops that do not fit into the output inventory as a list of stack tags in
 * the tile's persistent data under DDSS2_OVERFLOW_KEY. In work, the first List.forEach call is
 * replaced by direct insertion into output, with leftovers passed to ddss2$storeOverflow. The
 * isInventoryFull check first tries to flush that list into the checked handler, and answers true
 * while any parked stack still does not fit. Both redirects use require = 0, so a missing target
 * leaves work as it is. Both defer to the original behaviour when there is no world or
 * field_72995_K is set.
 */
package dev.fennotro.mixin.industrialforegoing;

import com.buuz135.industrial.block.agriculturehusbandry.tile.PlantGathererTile;
import com.buuz135.industrial.utils.ItemStackUtils;
import com.hrznstudio.titanium.component.inventory.SidedInventoryComponent;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.world.World;
import net.minecraftforge.common.util.Constants;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemHandlerHelper;
import net.minecraftforge.items.ItemStackHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(value = PlantGathererTile.class, remap = false)
public abstract class PlantGathererOverflowFixMixin {
    @Unique
    private static final String DDSS2_OVERFLOW_KEY = "ddss2PlantGathererOverflow";

    @Shadow private SidedInventoryComponent<PlantGathererTile> output;

    @Redirect(
            method = "work",
            at = @At(
                    value = "INVOKE",
                    target = "Lcom/buuz135/industrial/utils/ItemStackUtils;isInventoryFull(Lnet/minecraftforge/items/ItemStackHandler;)Z"
            ),
            require = 0
    )
    private boolean ddss2$flushOverflowBeforeHarvest(ItemStackHandler handler) {
        PlantGathererTile self = (PlantGathererTile) (Object) this;
        World level = self.func_145831_w();
        if (level == null || level.field_72995_K) {
            return ItemStackUtils.isInventoryFull(handler);
        }

        // Pending overflow makes the check answer true, the same as a full inventory, even when
        // the handler still has room for other items.
        if (ddss2$flushOverflow(self, handler)) {
            return true;
        }

        return ItemStackUtils.isInventoryFull(handler);
    }

    @Redirect(
            method = "work",
            at = @At(
                    value = "INVOKE",
                    target = "Ljava/util/List;forEach(Ljava/util/function/Consumer;)V",
                    ordinal = 0
            ),
            require = 0
    )
    private void ddss2$insertHarvestDropsSafely(List<ItemStack> dropped, Consumer<? super ItemStack> originalConsumer) {
        PlantGathererTile self = (PlantGathererTile) (Object) this;
        World level = self.func_145831_w();
        if (level == null || level.field_72995_K) {
            dropped.forEach(originalConsumer);
            return;
        }

        // The original consumer is not called here. Each non-null stack that is not func_190926_b
        // goes into output, and whatever insertItem hands back is parked.
        for (ItemStack stack : dropped) {
            if (stack == null || stack.func_190926_b()) continue;
            ItemStack remainder = ItemHandlerHelper.insertItem(output, stack, false);
            if (!remainder.func_190926_b()) {
                ddss2$storeOverflow(self, remainder);
            }
        }
    }

    /**
     * Merges the remainder into existing parked entries that canItemStacksStack accepts, filling
     * each up to its maxStackSize, then appends new entries for the rest, none larger than
     * maxStackSize. With maxStackSize 64, an entry at 60 and a remainder of 10, four go into that
     * entry and six become a new one.
     */
    @Unique
    private static void ddss2$storeOverflow(PlantGathererTile tile, ItemStack remainder) {
        if (remainder == null || remainder.func_190926_b()) return;

        CompoundNBT persistentData = tile.getTileData();
        ListNBT overflow = persistentData.func_150295_c(DDSS2_OVERFLOW_KEY, Constants.NBT.TAG_COMPOUND);

        ItemStack remaining = remainder.func_77946_l();
        for (int i = 0; i < overflow.size() && !remaining.func_190926_b(); i++) {
            CompoundNBT stored = overflow.func_150305_b(i);
            ItemStack existing = ddss2$readStackSafe(stored);
            // Unreadable entries and entries that cannot stack with the remainder are left in
            // place.
            if (existing.func_190926_b() || !ItemHandlerHelper.canItemStacksStack(existing, remaining)) {
                continue;
            }

            int maxStackSize = existing.func_77976_d();
            int space = maxStackSize - existing.func_190916_E();
            if (space <= 0) continue;

            int toMove = Math.min(space, remaining.func_190916_E());
            existing.func_190917_f(toMove);
            remaining.func_190918_g(toMove);

            CompoundNBT updated = new CompoundNBT();
            existing.func_77955_b(updated);
            overflow.set(i, updated);
        }

        while (!remaining.func_190926_b()) {
            int amount = Math.min(remaining.func_190916_E(), remaining.func_77976_d());
            ItemStack stackPart = remaining.func_77946_l();
            stackPart.func_190920_e(amount);
            remaining.func_190918_g(amount);

            CompoundNBT storedPart = new CompoundNBT();
            stackPart.func_77955_b(storedPart);
            overflow.add(storedPart);
        }

        persistentData.func_218657_a(DDSS2_OVERFLOW_KEY, overflow);
        tile.func_70296_d();
    }

    /**
     * Tries to insert every parked stack into handler and returns true only if something is still
     * pending afterwards. Leftovers are collected into a fresh list, and unreadable entries are
     * not carried over, so they are dropped. When nothing remains, the key is removed so that
     * later calls return false at the first check.
     */
    @Unique
    private static boolean ddss2$flushOverflow(PlantGathererTile tile, IItemHandler handler) {
        CompoundNBT persistentData = tile.getTileData();
        if (!persistentData.func_150297_b(DDSS2_OVERFLOW_KEY, Constants.NBT.TAG_LIST)) {
            return false;
        }

        ListNBT overflow = persistentData.func_150295_c(DDSS2_OVERFLOW_KEY, Constants.NBT.TAG_COMPOUND);
        if (overflow.isEmpty()) {
            persistentData.func_82580_o(DDSS2_OVERFLOW_KEY);
            tile.func_70296_d();
            return false;
        }

        ListNBT stillPending = new ListNBT();
        for (int i = 0; i < overflow.size(); i++) {
            CompoundNBT storedStack = overflow.func_150305_b(i);
            ItemStack stack = ddss2$readStackSafe(storedStack);
            if (stack.func_190926_b()) continue;

            ItemStack remainder = ItemHandlerHelper.insertItem(handler, stack, false);
            if (!remainder.func_190926_b()) {
                CompoundNBT remainderTag = new CompoundNBT();
                remainder.func_77955_b(remainderTag);
                stillPending.add(remainderTag);
            }
        }

        if (stillPending.isEmpty()) {
            persistentData.func_82580_o(DDSS2_OVERFLOW_KEY);
        } else {
            persistentData.func_218657_a(DDSS2_OVERFLOW_KEY, stillPending);
        }

        tile.func_70296_d();
        return !stillPending.isEmpty();
    }

    /**
     * Turns a stored tag back into a stack. It gives ItemStack.field_190927_a for a null or empty
     * tag, or when reading throws a RuntimeException, and both callers skip that result through
     * func_190926_b.
     */
    @Unique
    private static ItemStack ddss2$readStackSafe(CompoundNBT tag) {
        if (tag == null || tag.isEmpty()) {
            return ItemStack.field_190927_a;
        }

        try {
            return ItemStack.func_199557_a(tag);
        } catch (RuntimeException ignored) {
            return ItemStack.field_190927_a;
        }
    }
}

// Stand-in for Boss Tools ItemStackToItemStackTileEntity: a one-input, one-output machine and its sided slots.
package net.mrscauthd.boss_tools.machines.tile;

import java.util.List;

import net.minecraft.item.ItemStack;
import net.minecraft.util.Direction;

public class ItemStackToItemStackTileEntity {
    private final int slotIngredient;
    private final int slotOutput;

    public ItemStackToItemStackTileEntity(int slotIngredient, int slotOutput) {
        this.slotIngredient = slotIngredient;
        this.slotOutput = slotOutput;
    }

    public int getSlotIngredient() {
        return slotIngredient;
    }

    public int getSlotOutput() {
        return slotOutput;
    }

    /** The top face exposes the ingredient slot and the bottom face the output slot. */
    public void getSlotsForFace(Direction direction, List<Integer> slots) {
        if (direction == Direction.UP) {
            slots.add(getSlotIngredient());
        } else if (direction == Direction.DOWN) {
            slots.add(getSlotOutput());
        }
    }

    /** Output may be taken only from the bottom face. */
    public boolean func_180461_b(int index, ItemStack stack, Direction direction) {
        return direction == Direction.DOWN && index == getSlotOutput();
    }
}

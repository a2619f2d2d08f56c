// Stand-in for Industrial Foregoing PlantGathererTile: harvests plants in its area into its output.
package com.buuz135.industrial.block.agriculturehusbandry.tile;

import java.util.ArrayList;
import java.util.List;

import com.buuz135.industrial.block.tile.IndustrialAreaWorkingTile;
import com.buuz135.industrial.utils.ItemStackUtils;
import com.hrznstudio.titanium.component.inventory.SidedInventoryComponent;

import net.minecraft.item.ItemStack;
import net.minecraftforge.items.ItemHandlerHelper;

public class PlantGathererTile extends IndustrialAreaWorkingTile {
    private SidedInventoryComponent<PlantGathererTile> output;
    /** Drops of the plants ripe in the area; the next work step harvests them all. */
    private final List<ItemStack> ripeDrops = new ArrayList<>();
    /** Items that did not fit into output and were dropped. */
    private int lostItems;

    public PlantGathererTile(int outputSlots) {
        this.output = new SidedInventoryComponent<>("output", outputSlots);
    }

    public void addRipeDrop(ItemStack stack) {
        ripeDrops.add(stack);
    }

    /** One work step: nothing when output is full; otherwise harvest and insert every drop. */
    public void work() {
        if (ItemStackUtils.isInventoryFull(output)) {
            return;
        }
        List<ItemStack> drops = new ArrayList<>(ripeDrops);
        ripeDrops.clear();
        drops.forEach(stack -> {
            ItemStack rest = ItemHandlerHelper.insertItem(output, stack, false);
            if (!rest.func_190926_b()) {
                lostItems += rest.func_190916_E();
            }
        });
    }

    public SidedInventoryComponent<PlantGathererTile> getOutput() {
        return output;
    }

    public int getLostItems() {
        return lostItems;
    }
}

// Stand-in for Industrial Foregoing EnchantmentExtractorTile: moves enchantments from an item onto books.
package com.buuz135.industrial.block.misc.tile;

import com.hrznstudio.titanium.component.inventory.SidedInventoryComponent;

import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityType;

public class EnchantmentExtractorTile extends TileEntity {
    private boolean extractEnchants = true;
    private SidedInventoryComponent<EnchantmentExtractorTile> inputBook = new SidedInventoryComponent<>("input_book", 1);
    private SidedInventoryComponent<EnchantmentExtractorTile> inputEnchantedItem = new SidedInventoryComponent<>("input_enchanted", 1);

    public EnchantmentExtractorTile() {
        super((TileEntityType<?>) null);
    }

    /** Whether a work step can run: an item waits in the enchanted-item slot. */
    public boolean canIncrease() {
        return !inputEnchantedItem.getStackInSlot(0).func_190926_b();
    }

    public void setExtractEnchants(boolean extractEnchants) {
        this.extractEnchants = extractEnchants;
    }

    public SidedInventoryComponent<EnchantmentExtractorTile> getInputBook() {
        return inputBook;
    }

    public SidedInventoryComponent<EnchantmentExtractorTile> getInputEnchantedItem() {
        return inputEnchantedItem;
    }
}

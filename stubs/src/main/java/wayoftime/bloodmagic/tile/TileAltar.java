// Stand-in for Blood Magic TileAltar: the altar tile with its single item slot and its altar logic.
package wayoftime.bloodmagic.tile;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityType;
import wayoftime.bloodmagic.altar.BloodAltar;

public class TileAltar extends TileEntity implements IInventory {
    public static final TileEntityType<TileAltar> TYPE = new TileEntityType<>(TileAltar::new);

    private ItemStack slot = ItemStack.field_190927_a;
    private final BloodAltar bloodAltar = new BloodAltar(this);

    public TileAltar() {
        super(TYPE);
    }

    @Override
    public int func_70302_i_() {
        return 1;
    }

    @Override
    public ItemStack func_70301_a(int index) {
        return index == 0 ? slot : ItemStack.field_190927_a;
    }

    public void func_70299_a(int index, ItemStack stack) {
        if (index == 0) slot = stack;
    }

    public BloodAltar getBloodAltar() { return bloodAltar; }
}

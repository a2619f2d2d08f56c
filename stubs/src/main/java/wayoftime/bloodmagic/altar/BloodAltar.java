// Stand-in for Blood Magic BloodAltar: the altar's logic, holding its fluid and its tile.
package wayoftime.bloodmagic.altar;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import wayoftime.bloodmagic.common.item.BloodOrb;
import wayoftime.bloodmagic.common.item.IBindable;
import wayoftime.bloodmagic.common.item.IBloodOrb;
import wayoftime.bloodmagic.core.data.SoulNetwork;
import wayoftime.bloodmagic.tile.TileAltar;
import wayoftime.bloodmagic.util.helper.NetworkHelper;

public class BloodAltar {
    private TileAltar tileAltar;
    private int fluidAmount;
    private int capacity;

    public BloodAltar(TileAltar tileAltar) {
        this.tileAltar = tileAltar;
    }

    /**
     * Fluid amount and capacity change only through these setters here, while the real Blood Magic
     * altar changes them itself as it works.
     */
    public void setFluidAmount(int fluidAmount) { this.fluidAmount = fluidAmount; }
    public void setCapacity(int capacity) { this.capacity = capacity; }
    public int getFluidAmount() { return fluidAmount; }
    public int getCapacity() { return capacity; }

    /** Mode 1: fill of the orb's soul network; otherwise fill of the altar's tank. */
    public int getAnalogSignalStrength(int redstoneMode) {
        if (redstoneMode == 1) {
            ItemStack stack = tileAltar.func_70301_a(0);
            Item item = stack.func_77973_b();
            BloodOrb orb = ((IBloodOrb) item).getOrb(stack);
            SoulNetwork network = NetworkHelper.getSoulNetwork(((IBindable) item).getBinding(stack));
            return (int) (network.getCurrentEssence() * 15L / orb.getCapacity());
        }
        if (capacity <= 0) return 0;
        return (int) (fluidAmount * 15L / capacity);
    }
}

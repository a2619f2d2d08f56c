// Stand-in for Blood Magic IBloodOrb: an item that is a blood orb.
package wayoftime.bloodmagic.common.item;

import net.minecraft.item.ItemStack;

public interface IBloodOrb {
    BloodOrb getOrb(ItemStack stack);
}

// Stand-in for Blood Magic IBindable: an item that can be bound to a player.
package wayoftime.bloodmagic.common.item;

import net.minecraft.item.ItemStack;
import wayoftime.bloodmagic.core.data.Binding;

public interface IBindable {
    Binding getBinding(ItemStack stack);
}

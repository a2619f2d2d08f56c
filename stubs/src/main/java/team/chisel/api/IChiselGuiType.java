// Stand-in for Chisel IChiselGuiType: builds the container provider of a chisel GUI.
package team.chisel.api;

import net.minecraft.inventory.container.INamedContainerProvider;
import net.minecraft.item.ItemStack;
import net.minecraft.util.Hand;

public interface IChiselGuiType {
    INamedContainerProvider provide(ItemStack stack, Hand hand);
}

// Stand-in for Chisel IChiselItem: an item that is a chisel and names the GUI it opens.
package team.chisel.api;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.Hand;
import net.minecraft.world.World;

public interface IChiselItem {
    IChiselGuiType getGuiType(World world, PlayerEntity player, Hand hand);
}

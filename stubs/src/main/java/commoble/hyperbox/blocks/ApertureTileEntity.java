// Stand-in for Hyperbox ApertureTileEntity: passes capability requests on to the tile beside it on that side.
package commoble.hyperbox.blocks;

import javax.annotation.Nullable;

import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.Direction;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;

public class ApertureTileEntity extends TileEntity {

    public ApertureTileEntity() {
        // This stub passes no tile type, whereas Hyperbox gives the aperture its registered tile
        // type.
        super(null);
    }

    public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
        if (side == null || field_145850_b == null || field_174879_c == null) {
            return LazyOptional.empty();
        }
        TileEntity neighbour = field_145850_b.func_175625_s(field_174879_c.func_177972_a(side));
        if (neighbour == null) {
            return LazyOptional.empty();
        }
        return neighbour.getCapability(cap, side.func_176734_d());
    }
}

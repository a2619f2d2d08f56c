// Stand-in for FramedBlocks FramedTileEntity: a framed block's tile, which takes in data sent from the server.
package xfacthd.framedblocks.common.tileentity;

import net.minecraft.block.BlockState;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.server.SUpdateTileEntityPacket;
import net.minecraft.tileentity.TileEntity;

public class FramedTileEntity extends TileEntity {
    private SUpdateTileEntityPacket lastPacket;
    private CompoundNBT lastUpdateTag;

    public FramedTileEntity() {
        super(null);
    }

    public void onDataPacket(NetworkManager net, SUpdateTileEntityPacket pkt) {
        this.lastPacket = pkt;
    }

    public void handleUpdateTag(BlockState state, CompoundNBT tag) {
        this.lastUpdateTag = tag;
    }
}

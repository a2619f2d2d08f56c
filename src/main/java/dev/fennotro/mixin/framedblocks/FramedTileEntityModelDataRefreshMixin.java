/*
 * Refreshes the client-side model of a FramedTileEntity whenever synced data arrives. Both
 * injected hooks, after onDataPacket and after handleUpdateTag, call one helper. The helper
 * requests a model data update and then calls func_184138_a for the tile's own position. It
 * returns at once when the tile has no world or field_72995_K is false.
 */
package dev.fennotro.mixin.framedblocks;

import net.minecraft.block.BlockState;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.server.SUpdateTileEntityPacket;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityType;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import xfacthd.framedblocks.common.tileentity.FramedTileEntity;

@Mixin(value = FramedTileEntity.class, remap = false)
public abstract class FramedTileEntityModelDataRefreshMixin extends TileEntity {

    protected FramedTileEntityModelDataRefreshMixin(TileEntityType<?> type) {
        super(type);
    }

    private void ddss2$refreshModelData() {
        // Only needed on client side.
        if (field_145850_b == null || !field_145850_b.field_72995_K) {
            return;
        }

        // Request a model data update and notify the world of the block so the position is re-rendered
        // with the new model data.
        requestModelDataUpdate();
        final BlockState state = func_195044_w();
        field_145850_b.func_184138_a(field_174879_c, state, state, 2);
    }

    /**
     * TAIL placement means the refresh runs only after the original handler has read the incoming
     * data, so the requested model data reflects it; the handleUpdateTag hook below relies on the
     * same order.
     */
    @Inject(method = "onDataPacket", at = @At("TAIL"))
    private void ddss2$afterOnDataPacket(NetworkManager net, SUpdateTileEntityPacket pkt, CallbackInfo ci) {
        ddss2$refreshModelData();
    }

    @Inject(method = "handleUpdateTag", at = @At("TAIL"))
    private void ddss2$afterHandleUpdateTag(BlockState state, CompoundNBT tag, CallbackInfo ci) {
        ddss2$refreshModelData();
    }
}

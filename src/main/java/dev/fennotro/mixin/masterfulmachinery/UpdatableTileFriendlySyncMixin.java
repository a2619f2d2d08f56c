package dev.fennotro.mixin.masterfulmachinery;

import com.ticticboooom.mods.mm.block.tile.UpdatableTile;
import com.ticticboooom.mods.mm.network.PacketHandler;
import com.ticticboooom.mods.mm.network.packets.TileClientUpdatePacket;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityType;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.fml.network.PacketDistributor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Friendly machine sync throttling.
 *
 * Replaces MM's UpdatableTile#update with a deterministic throttle: the tile's data is sent to
 * clients tracking its chunk only on every Nth tick, without changing the server state.
 */
@Mixin(value = UpdatableTile.class, remap = false)
@SuppressWarnings("WeakerAccess")
public abstract class UpdatableTileFriendlySyncMixin extends TileEntity {
    @SuppressWarnings("WeakerAccess")
    private static final int UPDATE_INTERVAL_TICKS = 5;

    @SuppressWarnings("deprecation")
    public UpdatableTileFriendlySyncMixin(TileEntityType<?> type) {
        super(type);
    }

    /**
     * @reason Adds a deterministic throttle around MM tile sync.
     */
    @Inject(method = "update", at = @At("HEAD"), cancellable = true, remap = false)
    @SuppressWarnings("WeakerAccess")
    private void ddss2$friendlyMachineSync(CallbackInfo ci) {
        // Replace the original update entirely.
        // The sync packet goes out every Nth tick, with a small per-block phase offset to avoid
        // synchronized global spikes.
        ci.cancel();

        // Because the cancel comes first, a null level or one with field_72995_K set sends
        // nothing, and the original update still does not run.
        if (this.field_145850_b == null || this.field_145850_b.field_72995_K) {
            return;
        }

        // The cast is reached only after the checks above.
        final ServerWorld serverWorld = (ServerWorld) this.field_145850_b;
        final long now = serverWorld.func_82737_E();

        // Deterministic per-block phase bucket.
        final long phase = now
                + ((long) this.field_174879_c.func_177958_n()) * 31L
                + ((long) this.field_174879_c.func_177956_o()) * 17L
                + ((long) this.field_174879_c.func_177952_p()) * 13L;

        // Each tile sends once every 5 ticks. For example, at tick 100 a tile at (1,2,3) gives
        // 100+31+34+39 = 204, and 204 mod 5 = 4, so it is skipped. It sends at tick 101, where the
        // phase is 205.
        if (Math.floorMod(phase, UPDATE_INTERVAL_TICKS) != 0) {
            return;
        }

        // Only players tracking the chunk at this position receive the packet. It carries
        // func_189515_b written into a fresh CompoundNBT.
        PacketHandler.INSTANCE.send(
                PacketDistributor.TRACKING_CHUNK
                        .with(() -> serverWorld.func_175726_f(this.field_174879_c)),
                new TileClientUpdatePacket.Data(this.field_174879_c, this.func_189515_b(new CompoundNBT()))
        );
    }
}

/*
 * Turns off FastLeafDecay's neighbor-notify handling in the undergarden:undergarden dimension by
 * cancelling notifyNeighbors at its head. Only events whose world is a ServerWorld are checked.
 * Any other IWorld returns early and the handler runs as usual, as it does in every other
 * dimension.
 */
package dev.fennotro.mixin.undergarden;

import net.minecraft.util.ResourceLocation;
import net.minecraft.world.IWorld;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.event.world.BlockEvent;
import net.olafkeijsers.fastleafdecay.FastLeafDecay;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = FastLeafDecay.class, remap = false)
public class FastLeafDecayUndergardenMixin {
    private static final ResourceLocation UNDERGARDEN_DIM = new ResourceLocation("undergarden", "undergarden");

    @Inject(method = "notifyNeighbors", at = @At("HEAD"), cancellable = true)
    private void ddss2$disableFastLeafDecayInUndergarden(BlockEvent.NeighborNotifyEvent event, CallbackInfo ci) {
        IWorld eventWorld = event.getWorld();
        if (!(eventWorld instanceof ServerWorld)) {
            return;
        }
        ServerWorld world = (ServerWorld) eventWorld;
        // The match is an exact equality on the id read through func_234923_W_ and func_240901_a_.
        if (UNDERGARDEN_DIM.equals(world.func_234923_W_().func_240901_a_())) {
            ci.cancel();
        }
    }
}

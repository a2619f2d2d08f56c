/*
 * Cancels Serene Seasons' crop-growth and bonemeal handlers at their start whenever the event's
 * world is not on the SeasonsConfig dimension whitelist. The handler body is skipped entirely, so
 * its own checks run only in whitelisted dimensions; the Forge event continues to other listeners
 * unchanged by this handler.
 */
package dev.fennotro.mixin.sereneseasons;

import net.minecraft.world.World;
import net.minecraftforge.event.entity.player.BonemealEvent;
import net.minecraftforge.event.world.BlockEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import sereneseasons.config.SeasonsConfig;
import sereneseasons.handler.season.SeasonalCropGrowthHandler;

@Mixin(value = SeasonalCropGrowthHandler.class, remap = false)
public abstract class SeasonalCropGrowthHandlerMixin {

    @Inject(
            method = "onCropGrowth(Lnet/minecraftforge/event/world/BlockEvent$CropGrowEvent;)V",
            at = @At("HEAD"),
            cancellable = true
    )
    private void ddss2$skipCropGrowthChecksOutsideWhitelistedDimensions(
            BlockEvent.CropGrowEvent event, CallbackInfo ci
    ) {
        // The cast assumes the event's world is a World instance; otherwise it throws
        // ClassCastException.
        final World world = (World) event.getWorld();
        // Dimension key from func_234923_W_() is checked the same way in both handlers.
        if (!SeasonsConfig.isDimensionWhitelisted(world.func_234923_W_())) {
            ci.cancel();
        }
    }

    @Inject(
            method = "onApplyBonemeal(Lnet/minecraftforge/event/entity/player/BonemealEvent;)V",
            at = @At("HEAD"),
            cancellable = true
    )
    private void ddss2$skipBonemealChecksOutsideWhitelistedDimensions(
            BonemealEvent event, CallbackInfo ci
    ) {
        final World world = event.getWorld();
        // Same whitelist test as for crop growth, applied to the player's bonemeal event.
        if (!SeasonsConfig.isDimensionWhitelisted(world.func_234923_W_())) {
            ci.cancel();
        }
    }
}

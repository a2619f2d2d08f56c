/*
 * Cancels the relay highlight trait's onTESR at its head, so its render code never runs and altar
 * relays are not highlighted.
 */
package dev.fennotro.mixin.astral;

import hellfirepvp.astralsorcery.common.crafting.recipe.altar.effect.BuiltInEffectTraitRelayHighlight;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(BuiltInEffectTraitRelayHighlight.class)
public class DisableRelayHighlightMixin {

    @Inject(method = "onTESR", at = @At("HEAD"), cancellable = true, remap = false)
    private void ddss2$disableRelayHighlight(CallbackInfo ci) {
        ci.cancel();
    }
}

/*
 * Scales the energy a SolarFlux panel reports after the original getGeneration has computed it,
 * using a per-world factor from SolarFluxDimensionRules. Zero or negative output, a null level,
 * and a factor of exactly 1.0 all leave the original value in place.
 */
package dev.fennotro.mixin.solarflux;

import dev.fennotro.solarflux.SolarFluxDimensionRules;

import net.minecraft.world.World;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;
import org.zeith.solarflux.block.SolarPanelTile;

@Mixin(value = SolarPanelTile.class, remap = false)
public abstract class SolarPanelDimensionEfficiencyRulesMixin {

    @Shadow
    public abstract World level();

    @Inject(method = "getGeneration", at = @At("RETURN"), cancellable = true)
    private void ddss2$applyDimensionRules(CallbackInfoReturnable<Integer> cir) {
        int gen = cir.getReturnValue();
        if (gen <= 0) return;

        World w = this.level();
        if (w == null) return;

        double factor = SolarFluxDimensionRules.getFactor(w);
        if (factor == 1.0D) {
            return;
        }

        // Flooring rounds down: gen 100 at factor 0.35 gives 35, and gen 3 at 0.5 gives 1. A
        // negative factor would give a negative result, which the clamp turns into 0.
        int out = (int) Math.floor(gen * factor);
        if (out < 0) {
            out = 0;
        }

        cir.setReturnValue(out);
    }
}

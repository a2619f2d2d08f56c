/*
 * Replaces every 1.6D constant in func_75246_d of the targeted ride class with 1.0D, so any value
 * computed from that literal now starts from 1.0.
 */
package dev.fennotro.mixin.alexmobs;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(targets = "com.github.alexthe666.alexsmobs.entity.ai.ElephantAIVillagerRide", remap = false)
public abstract class ElephantAIVillagerRideSpeedMixin {

    @ModifyConstant(method = "func_75246_d", constant = @Constant(doubleValue = 1.6D), remap = false)
    private double ddss2$reduceTraderElephantSpeed(double original) {
        return 1.0D;
    }
}

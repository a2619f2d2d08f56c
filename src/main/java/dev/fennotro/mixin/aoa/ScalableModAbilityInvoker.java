/*
 * Exposes ScalableModAbility's getScaledValue, so BonusSmeltResultMixin can read the per-item
 * bonus chance.
 */
package dev.fennotro.mixin.aoa;

import net.tslat.aoa3.player.ability.ScalableModAbility;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(value = ScalableModAbility.class, remap = false)
public interface ScalableModAbilityInvoker {
    @Invoker("getScaledValue")
    float ddss2$getScaledValue();
}

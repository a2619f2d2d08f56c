/*
 * Adds a coolant cost to the Powah reactor by draining its tank at the start of
 * processTemperature. The drain runs only on the server, only while shouldGenerate is true and
 * only on ticks that are a multiple of the interval, and the injection never cancels, so the
 * original temperature logic still runs afterwards.
 */
package dev.fennotro.mixin.powah;

import net.minecraft.world.World;
import net.minecraftforge.fluids.capability.IFluidHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import owmii.lib.logistics.fluid.Tank;

@Mixin(targets = "owmii.powah.block.reactor.ReactorTile", remap = false)
public abstract class ReactorLiquidCoolantConsumptionMixin {

    /**
     * Bound to the reactor tile's own getTank, so the drain hits the same tank the reactor reads.
     */
    @Shadow
    public abstract Tank getTank();

    private static final int DDSS2_COOLANT_DRAIN_MB = 10;
    private static final long DDSS2_INTERVAL_TICKS = 40L;

    @Inject(
            method = "processTemperature(Lnet/minecraft/world/World;Z)Z",
            at = @At("HEAD"),
            require = 1
    )
    private void ddss2$drainLiquidCoolant(World world, boolean shouldGenerate, CallbackInfoReturnable<Boolean> cir) {
        // Server side only, while generating, once every interval.
        if (world == null) {
            return;
        }
        if (world.field_72995_K) {
            return;
        }
        if (!shouldGenerate) {
            return;
        }
        // Passes only when func_82737_E() is a multiple of 40: 120 drains, 121 returns, averaging
        // 10 mB per 40 ticks.
        if (world.func_82737_E() % DDSS2_INTERVAL_TICKS != 0L) {
            return;
        }

        final Tank tank = getTank();
        if (tank == null) {
            return;
        }
        // An empty tank is left alone rather than asked to drain.
        if (tank.isEmpty()) {
            return;
        }
        tank.drain(DDSS2_COOLANT_DRAIN_MB, IFluidHandler.FluidAction.EXECUTE);
    }
}

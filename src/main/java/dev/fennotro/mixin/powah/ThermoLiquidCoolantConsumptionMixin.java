/*
 * Changes how much ThermoTile.postTick drains from its tank by rewriting the amount argument of
 * its Tank.drain call. The new amount depends on the value PowahAPI.getCoolant returns for the
 * fluid in the tank; an absent or empty tank, or any other value, keeps the original amount.
 */
package dev.fennotro.mixin.powah;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

import owmii.lib.block.ITankHolder;
import owmii.lib.logistics.fluid.Tank;
import owmii.powah.api.PowahAPI;

@Mixin(targets = "owmii.powah.block.thermo.ThermoTile", remap = false)
public abstract class ThermoLiquidCoolantConsumptionMixin {

    @Unique
    private static final int DDSS2_WATER_DRAIN_MB = 20;

    @Unique
    private static final int DDSS2_COOLANT_DRAIN_PER_LEVEL_MB = 25;

    /**
     * index 0 is the int amount; the FluidAction argument is left untouched.
     */
    @ModifyArg(
            method = "postTick(Lnet/minecraft/world/World;)I",
            at = @At(
                    value = "INVOKE",
                    target = "Lowmii/lib/logistics/fluid/Tank;"
                            + "drain(ILnet/minecraftforge/fluids/capability/IFluidHandler$FluidAction;)"
                            + "Lnet/minecraftforge/fluids/FluidStack;",
                    remap = false
            ),
            index = 0,
            require = 1,
            remap = false
    )
    private int ddss2$adjustCoolantConsumption(int originalAmount) {
        // Relies on the target tile implementing ITankHolder; the tank read here is the one
        // postTick drains.
        final Tank tank = ((ITankHolder) this).getTank();
        if (tank == null) {
            return originalAmount;
        }
        if (tank.isEmpty()) {
            return originalAmount;
        }

        final int coolantTemperature = PowahAPI.getCoolant(tank.getFluid().getFluid());

        // A coolant value of exactly 1 gets a flat 20 mB drain.
        if (coolantTemperature == 1) {
            return DDSS2_WATER_DRAIN_MB;
        }

        if (coolantTemperature < 0) {
            // Scales with how far below zero the value is: -3 gives 25 × 3 = 75 mB.
            return DDSS2_COOLANT_DRAIN_PER_LEVEL_MB * Math.abs(coolantTemperature);
        }

        // Zero and positive values other than 1 keep the original drain.
        return originalAmount;
    }
}

/*
 * Swaps every int literal 5 in TileSolidQuarry.getEnergyInTick for 1; require = 1 makes the mixin
 * fail if no such literal is found.
 */
package dev.fennotro.mixin.quarryplus;

import com.yogpc.qp.machines.quarry.TileSolidQuarry;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(value = TileSolidQuarry.class, remap = false)
public abstract class TileSolidQuarryFullBurnTimeMixin {

    @ModifyConstant(
            method = "getEnergyInTick",
            constant = @Constant(intValue = 5),
            require = 1,
            remap = false
    )
    private int ddss2$useFullFuelBurnTime(int originalDivisor) {
        // The original value is ignored, so each matched 5 becomes 1.
        return 1;
    }
}

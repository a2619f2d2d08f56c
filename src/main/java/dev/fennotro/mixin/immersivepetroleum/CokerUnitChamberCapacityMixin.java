/*
 * Rewrites the second int argument of each CokingChamber constructor call inside the coker unit's
 * constructor to a fixed 16000, ignoring the value passed in. require = 2 makes mixin application
 * fail unless at least two such calls are matched.
 */
package dev.fennotro.mixin.immersivepetroleum;

import flaxbeard.immersivepetroleum.common.blocks.tileentities.CokerUnitTileEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

@Mixin(value = CokerUnitTileEntity.class, remap = false)
public abstract class CokerUnitChamberCapacityMixin {

    private static final int DDSS2_CHAMBER_FLUID_CAPACITY = 16000;

    @ModifyArg(
            method = "<init>",
            at = @At(
                    value = "INVOKE",
                    target = "Lflaxbeard/immersivepetroleum/common/blocks/tileentities/CokerUnitTileEntity$CokingChamber;<init>(II)V",
                    remap = false
            ),
            index = 1,
            require = 2
    )
    private int ddss2$increaseChamberFluidCapacity(int originalCapacity) {
        return DDSS2_CHAMBER_FLUID_CAPACITY;
    }
}

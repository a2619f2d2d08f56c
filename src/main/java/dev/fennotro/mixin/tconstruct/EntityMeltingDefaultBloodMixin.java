/*
 * Makes the default fluid of EntityMeltingModule 15 units of the fluid registered as
 * evilcraft:blood. The hook runs at the head of the static getDefaultFluid, and setting a return
 * value cancels the original body. A null registry lookup sets nothing, so the original method
 * runs and supplies its own result.
 */
package dev.fennotro.mixin.tconstruct;

import net.minecraft.fluid.Fluid;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.registries.ForgeRegistries;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import slimeknights.tconstruct.smeltery.tileentity.module.EntityMeltingModule;

@Mixin(value = EntityMeltingModule.class)
public abstract class EntityMeltingDefaultBloodMixin {
    private static final ResourceLocation EVILCRAFT_BLOOD = new ResourceLocation("evilcraft", "blood");

    @Inject(method = "getDefaultFluid", at = @At("HEAD"), cancellable = true, remap = false)
    private static void ddss2$useEvilcraftBlood(CallbackInfoReturnable<FluidStack> cir) {
        Fluid fluid = ForgeRegistries.FLUIDS.getValue(EVILCRAFT_BLOOD);
        if (fluid != null) {
            cir.setReturnValue(new FluidStack(fluid, 15));
        }
    }
}

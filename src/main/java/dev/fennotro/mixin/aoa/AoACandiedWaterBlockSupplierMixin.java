/*
 * While FluidUtil.Builder registers its block, this redirect answers every read of flowingFluid.
 * The fluid whose id is candied_water is given its source supplier instead. Every other id keeps
 * its own flowing supplier, so only that one fluid's block is affected.
 */
package dev.fennotro.mixin.aoa;

import net.minecraftforge.fluids.ForgeFlowingFluid;
import net.tslat.aoa3.library.object.MutableSupplier;
import net.tslat.aoa3.util.FluidUtil;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(value = FluidUtil.Builder.class, remap = false, priority = 900)
public abstract class AoACandiedWaterBlockSupplierMixin {

    @Shadow private String id;
    @Shadow private MutableSupplier<ForgeFlowingFluid.Source> sourceFluid;
    @Shadow private MutableSupplier<ForgeFlowingFluid.Flowing> flowingFluid;

        @Redirect(
            method = "registerBlock(Lnet/minecraftforge/registries/DeferredRegister;)Lnet/minecraftforge/fml/RegistryObject;",
            at = @At(
                value = "FIELD",
                target = "Lnet/tslat/aoa3/util/FluidUtil$Builder;flowingFluid:Lnet/tslat/aoa3/library/object/MutableSupplier;"
            )
        )
        private MutableSupplier<ForgeFlowingFluid.Flowing> ddss2$useSourceSupplierOnlyForCandiedWater(FluidUtil.Builder self) {
        if ("candied_water".equals(this.id)) {
                // The cast goes through a wildcard because Java rejects a direct cast between the
                // two parameterised supplier types; with erasure, nothing is checked at this
                // point.
                return (MutableSupplier<ForgeFlowingFluid.Flowing>) (MutableSupplier<?>) this.sourceFluid;
        }

        return this.flowingFluid;
    }
}

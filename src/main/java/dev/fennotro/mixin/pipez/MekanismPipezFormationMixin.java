/*
 * Once a Mekanism multiblock has formed successfully, asks PipezMekanismCompat to refresh pipes at
 * each valve position and, for turbines, around each vent. It hooks the return of
 * FormationProtocol.doUpdate and reads the structure through the shadowed pointer. It returns
 * early on a failed formation, a missing world, a world with the field_72995_K flag set, or
 * missing structure data.
 */
package dev.fennotro.mixin.pipez;

import dev.fennotro.pipez.PipezMekanismCompat;

import mekanism.common.lib.multiblock.FormationProtocol;
import mekanism.common.lib.multiblock.IMultiblock;
import mekanism.common.lib.multiblock.IValveHandler;
import mekanism.common.lib.multiblock.MultiblockData;
import mekanism.generators.common.content.turbine.TurbineMultiblockData;
import mekanism.generators.common.registries.GeneratorsBlocks;
import mekanism.generators.common.tile.turbine.TileEntityTurbineVent;

import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = FormationProtocol.class, remap = false)
public abstract class MekanismPipezFormationMixin<T extends MultiblockData> {
    /**
     * The multiblock tile this protocol forms; it supplies both the world and the formed structure
     * data.
     */
    @Shadow
    @Final
    private IMultiblock<T> pointer;

    @Inject(method = "doUpdate", at = @At("RETURN"), remap = false)
    private void ddss2$refreshPipezAfterSuccessfulFormation(CallbackInfoReturnable<FormationProtocol.FormationResult> cir) {
        // Any result other than SUCCESS ends the method here, so nothing is refreshed.
        if (cir.getReturnValue() != FormationProtocol.FormationResult.SUCCESS) {
            return;
        }

        World world = pointer.getTileWorld();
        if (world == null || world.field_72995_K) {
            return;
        }

        T multiblock = pointer.getMultiblock();
        if (multiblock == null) {
            return;
        }

        // Each valve that has a location gets refreshAffectedTileAt, and valves without one are
        // skipped.
        if (multiblock.valves != null && !multiblock.valves.isEmpty()) {
            for (IValveHandler.ValveData valve : multiblock.valves) {
                if (valve.location != null) {
                    PipezMekanismCompat.refreshAffectedTileAt(world, valve.location);
                }
            }
        }

        // Turbines also scan every structure position. Only positions whose block is the turbine
        // vent block and whose tile is a TileEntityTurbineVent get refreshAdjacentPipes.
        if (multiblock instanceof TurbineMultiblockData && multiblock.locations != null && !multiblock.locations.isEmpty()) {
            for (BlockPos pos : multiblock.locations) {
                if (world.func_180495_p(pos).func_177230_c() != GeneratorsBlocks.TURBINE_VENT.getBlock()) {
                    continue;
                }
                TileEntity tile = world.func_175625_s(pos);
                if (tile instanceof TileEntityTurbineVent) {
                    PipezMekanismCompat.refreshAdjacentPipes(world, tile);
                }
            }
        }
    }
}

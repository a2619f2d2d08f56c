/*
 * Lets Mekanism multiblock ports and valves return a placeholder capability from
 * PipezMekanismCompat when their own lookup finds nothing and the compat layer asks for one. The
 * placeholders are created lazily, once per tile, and follow the tile's lifecycle. invalidateCaps
 * clears a validity flag and invalidates them, reviveCaps restores both, and getCapability hands
 * them out only while the flag is set.
 */
package dev.fennotro.mixin.pipez;

import dev.fennotro.pipez.PipezMekanismCompat;

import javax.annotation.Nullable;

import mekanism.common.tile.base.CapabilityTileEntity;
import mekanism.common.tile.multiblock.TileEntityBoilerValve;
import mekanism.common.tile.multiblock.TileEntityDynamicValve;
import mekanism.common.tile.multiblock.TileEntityInductionPort;
import mekanism.common.tile.multiblock.TileEntitySPSPort;
import mekanism.common.tile.multiblock.TileEntityThermalEvaporationValve;
import mekanism.generators.common.tile.fission.TileEntityFissionReactorPort;
import mekanism.generators.common.tile.fusion.TileEntityFusionReactorPort;
import mekanism.generators.common.tile.turbine.TileEntityTurbineValve;
import mekanism.generators.common.tile.turbine.TileEntityTurbineVent;

import net.minecraft.tileentity.TileEntityType;
import net.minecraft.util.Direction;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

/**
 * Gives Mekanism multiblock ports and valves a dummy capability from {@link PipezMekanismCompat}
 * when they don't resolve the requested capability themselves and the compat layer asks for one.
 * The dummies follow the tile's capability invalidation and revival.
 */
@Mixin(value = {
        TileEntityBoilerValve.class,
        TileEntityDynamicValve.class,
        TileEntityInductionPort.class,
        TileEntitySPSPort.class,
        TileEntityThermalEvaporationValve.class,
        TileEntityFissionReactorPort.class,
        TileEntityFusionReactorPort.class,
        TileEntityTurbineValve.class,
        TileEntityTurbineVent.class
}, remap = false)
public abstract class MekanismPipezCapabilityMixin extends CapabilityTileEntity {
    // One DummyCapabilities per tile, created on first need and reused for every later request.
    @Unique
    private PipezMekanismCompat.DummyCapabilities ddss2$dummyCapabilities;

    // Starts true and is false only between invalidateCaps and the next reviveCaps.
    @Unique
    private boolean ddss2$dummyCapabilitiesValid = true;

    protected MekanismPipezCapabilityMixin(TileEntityType<?> tileEntityType) {
        super(tileEntityType);
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> capability, @Nullable Direction side) {
        // The tile's own result always takes precedence; the placeholder is consulted only when
        // that result is absent.
        LazyOptional<T> resolved = super.getCapability(capability, side);
        if (!resolved.isPresent() && ddss2$dummyCapabilitiesValid && PipezMekanismCompat.shouldUseDummyCapability(this, capability)) {
            // Placeholders are never created while the flag is false, because the condition above
            // fails first.
            if (ddss2$dummyCapabilities == null) {
                ddss2$dummyCapabilities = new PipezMekanismCompat.DummyCapabilities();
            }
            return ddss2$dummyCapabilities.get(capability);
        }
        return resolved;
    }

    @Override
    protected void invalidateCaps() {
        // Clearing the flag before anything is invalidated means a lookup made during invalidation
        // falls back to the tile's own result.
        ddss2$dummyCapabilitiesValid = false;
        if (ddss2$dummyCapabilities != null) {
            ddss2$dummyCapabilities.invalidate();
        }
        super.invalidateCaps();
    }

    @Override
    protected void reviveCaps() {
        // The tile's own capabilities are revived before the placeholders become available again.
        super.reviveCaps();
        ddss2$dummyCapabilitiesValid = true;
        if (ddss2$dummyCapabilities != null) {
            ddss2$dummyCapabilities.revive();
        }
    }
}

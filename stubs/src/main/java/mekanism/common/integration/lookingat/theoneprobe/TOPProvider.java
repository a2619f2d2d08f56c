// Stand-in for Mekanism TOPProvider: adds the energy of the looked-at tile to The One Probe.
package mekanism.common.integration.lookingat.theoneprobe;

import mcjty.theoneprobe.api.IProbeHitData;
import mcjty.theoneprobe.api.IProbeInfo;
import mcjty.theoneprobe.api.ProbeMode;

import net.minecraft.block.BlockState;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.World;
import net.minecraftforge.energy.CapabilityEnergy;
import net.minecraftforge.energy.IEnergyStorage;

public class TOPProvider {

    /** Names the looked-at block, then adds its tile's energy when a world holds one. */
    public void addProbeInfo(ProbeMode mode, IProbeInfo probeInfo, PlayerEntity player, World world, BlockState blockState, IProbeHitData data) {
        if (blockState != null) {
            probeInfo.text(new StringTextComponent(String.valueOf(blockState.func_177230_c().getRegistryName())));
        }
        if (world == null || data == null) {
            return;
        }
        TileEntity tile = world.func_175625_s(data.getPos());
        if (tile == null) {
            return;
        }
        IEnergyStorage energy = tile.getCapability(CapabilityEnergy.ENERGY, null).orElse(null);
        if (energy != null) {
            probeInfo.text(new StringTextComponent("Energy: " + energy.getEnergyStored() + " / " + energy.getMaxEnergyStored()));
        }
    }
}

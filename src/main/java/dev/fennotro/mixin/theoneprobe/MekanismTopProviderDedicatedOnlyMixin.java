/*
 * Stops Mekanism's The One Probe provider from adding probe info when the world's server reports
 * true from func_71262_S. Cancelling at the head skips the whole method, so no Mekanism lines are
 * added. A null world, a null server or a false result lets addProbeInfo run normally.
 */
package dev.fennotro.mixin.theoneprobe;

import mcjty.theoneprobe.api.IProbeHitData;
import mcjty.theoneprobe.api.IProbeInfo;
import mcjty.theoneprobe.api.ProbeMode;

import mekanism.common.integration.lookingat.theoneprobe.TOPProvider;

import net.minecraft.block.BlockState;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.World;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = TOPProvider.class, remap = false)
public abstract class MekanismTopProviderDedicatedOnlyMixin {
    /**
     * With require = 0, the mixin still loads if addProbeInfo cannot be found.
     */
    @Inject(method = "addProbeInfo", at = @At("HEAD"), cancellable = true, require = 0)
    private void ddss2$disableMekTopOnDedicated(ProbeMode mode, IProbeInfo probeInfo, PlayerEntity player, World world, BlockState blockState, IProbeHitData data, CallbackInfo ci) {
        if (world == null) {
            return;
        }
        MinecraftServer server = world.func_73046_m();
        if (server != null && server.func_71262_S()) {
            ci.cancel();
        }
    }
}

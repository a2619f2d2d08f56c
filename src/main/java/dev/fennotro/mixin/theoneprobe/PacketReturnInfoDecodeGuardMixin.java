/*
 * Wraps the ProbeInfo.fromBytes call inside PacketReturnInfo's buffer constructor so that any
 * Throwable it raises is swallowed. The constructor then finishes with whatever the probe info had
 * read before the failure. With require = 0, the mixin still loads if the call site is absent.
 */
package dev.fennotro.mixin.theoneprobe;

import mcjty.theoneprobe.apiimpl.ProbeInfo;
import mcjty.theoneprobe.network.PacketReturnInfo;

import net.minecraft.network.PacketBuffer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(value = PacketReturnInfo.class, remap = false)
public abstract class PacketReturnInfoDecodeGuardMixin {
    @Redirect(
            method = "<init>(Lnet/minecraft/network/PacketBuffer;)V",
            at = @At(value = "INVOKE", target = "Lmcjty/theoneprobe/apiimpl/ProbeInfo;fromBytes(Lnet/minecraft/network/PacketBuffer;)V"),
            require = 0
    )
    private void ddss2$guardProbeInfoDecode(ProbeInfo instance, PacketBuffer buf) {
        try {
            instance.fromBytes(buf);
        } catch (Throwable ignored) {

        }
    }
}

package dev.fennotro;

import dev.fennotro.chisel.IChiselRightClickFix;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;

/**
 * Constructed by Forge at mod load; registers an IChiselRightClickFix instance on the global event
 * bus and creates MMRecipeResetOnChangeMod, which registers itself.
 */
@Mod("ddss2_patcher")
public class DDSS2Patcher {

    public DDSS2Patcher() {
        MinecraftForge.EVENT_BUS.register(new IChiselRightClickFix());
        new MMRecipeResetOnChangeMod();
    }
}

/*
 * Swaps the light manager that Chisel's hitech GUI fake block access builds for itself with the
 * one owned by the loaded client world.
 */
package dev.fennotro.mixin.chisel;

import net.minecraft.client.Minecraft;
import net.minecraft.world.World;
import net.minecraft.world.chunk.IChunkLightProvider;
import net.minecraft.world.lighting.WorldLightManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * require = 1 makes mixin application fail if that constructor call is not found.
 */
@Mixin(targets = "team.chisel.client.gui.GuiHitechChisel$FakeBlockAccess", remap = false)
public abstract class GuiHitechChiselStarlightFixMixin {
	/// Replaces the Chisel-constructed WorldLightManager with the live world's instance to avoid Starlight crashes.
	@Redirect(method = "<init>", at = @At(value = "NEW", target = "net/minecraft/world/lighting/WorldLightManager"), require = 1, expect = 1)
	private WorldLightManager ddss2$fixStarlightCrash(IChunkLightProvider provider, boolean hasSkyLight, boolean hasBlockLight) {
		World level = Minecraft.func_71410_x().field_71441_e;
		if (level != null)
			return level.func_225524_e_();
		// With no client world, it builds the manager from the original arguments, as unpatched
		// code would.
		return new WorldLightManager(provider, hasSkyLight, hasBlockLight);
	}
}

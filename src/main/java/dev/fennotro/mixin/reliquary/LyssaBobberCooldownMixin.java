/*
 * Hooks the Lyssa bobber's stealFromLivingEntity twice. At the start it cancels the attempt when
 * the caught entity is a Tombstone GraveGuardian; a cancelled call returns before its normal
 * return points, so the return-time hook does not run for it. At each normal return it looks for
 * the rod in the owner's hands, main hand first, and passes 1200 to func_185145_a on the player's
 * func_184811_cZ() for the first matching rod item.
 */
package dev.fennotro.mixin.reliquary;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import ovh.corail.tombstone.entity.GraveGuardian;

import xreliquary.entities.LyssaBobberEntity;

@Mixin(value = LyssaBobberEntity.class, remap = false)
public abstract class LyssaBobberCooldownMixin {

    /**
     * Compared against the registry key of each held item, so the rod is found by id, not by
     * class.
     */
    private static final ResourceLocation ROD_ID = new ResourceLocation("xreliquary", "rod_of_lyssa");

    @Shadow
    @Nullable
    private Entity caughtEntity;

    @Inject(method = "stealFromLivingEntity", at = @At("HEAD"), cancellable = true)
    private void ddss2$blockGraveGuardian(CallbackInfo ci) {
        // A null caughtEntity fails the instanceof test, so the steal proceeds.
        if (this.caughtEntity instanceof GraveGuardian) {
            ci.cancel();
        }
    }

    @Inject(method = "stealFromLivingEntity", at = @At("RETURN"))
    private void ddss2$applyCooldownAfterAttempt(CallbackInfo ci) {
        final LyssaBobberEntity self = (LyssaBobberEntity) (Object) this;

        // Also returns when the owner is null, since instanceof is false for null.
        if (!(self.func_234616_v_() instanceof PlayerEntity)) {
            return;
        }

        final PlayerEntity player = (PlayerEntity) self.func_234616_v_();

        final ItemStack mainHand = player.func_184614_ca();
        if (!mainHand.func_190926_b()) {
            final ResourceLocation key = ForgeRegistries.ITEMS.getKey(mainHand.func_77973_b());
            if (ROD_ID.equals(key)) {
                player.func_184811_cZ().func_185145_a(mainHand.func_77973_b(), 1200);
                // Stops here so only one hand is handled even if both hold a rod.
                return;
            }
        }

        final ItemStack offHand = player.func_184592_cb();
        if (!offHand.func_190926_b()) {
            final ResourceLocation key = ForgeRegistries.ITEMS.getKey(offHand.func_77973_b());
            if (ROD_ID.equals(key)) {
                player.func_184811_cZ().func_185145_a(offHand.func_77973_b(), 1200);
            }
        }
    }
}

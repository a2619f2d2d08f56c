/*
 * Replaces a null result of EntityHelper.getIconTextureLocation with a fixed unknown-entity icon,
 * checked at each return point so that any path yielding null is covered.
 */
package dev.fennotro.mixin.journeymap;

import journeymap.client.model.EntityHelper;

import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * If getIconTextureLocation ends up returning null at RETURN,
 * force it to return a known fallback icon instead.
 */
@Mixin(value = EntityHelper.class, remap = false)
public abstract class EntityHelperReturnFallbackMixin {

    private static final ResourceLocation FALLBACK_ICON =
            new ResourceLocation("minecraft", "textures/entity_icon/unknown.png");

    @Inject(method = "getIconTextureLocation", at = @At("RETURN"), cancellable = true)
    private static void ddss2$fallbackOnNull(Entity entity, CallbackInfoReturnable<ResourceLocation> cir) {
        // Only null is swapped, so a null from the original body reaches callers as FALLBACK_ICON
        // while non-null results pass through unchanged.
        if (cir.getReturnValue() == null) {
            cir.setReturnValue(FALLBACK_ICON);
        }
    }
}

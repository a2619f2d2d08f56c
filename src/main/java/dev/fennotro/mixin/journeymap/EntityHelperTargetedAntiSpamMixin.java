/*
 * Short-circuits EntityHelper.getIconTextureLocation before its own lookup runs. It returns the
 * same unknown-entity icon for a null entity, for the minecraft:vex id, and for any entity whose
 * registry namespace is one of ten listed strings. Setting the return value on this cancellable
 * HEAD callback skips the original body, and every other entity falls through to it.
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
 * Returns a fallback icon early from getIconTextureLocation for a null entity, for vanilla vex
 * and for a fixed set of entity namespaces.
 */
@Mixin(value = EntityHelper.class, remap = false)
public abstract class EntityHelperTargetedAntiSpamMixin {

    private static final ResourceLocation FALLBACK_ICON =
            new ResourceLocation("minecraft", "textures/entity_icon/unknown.png");

    private static final ResourceLocation MINECRAFT_VEX =
            new ResourceLocation("minecraft", "vex");

    @Inject(method = "getIconTextureLocation", at = @At("HEAD"), cancellable = true)
    private static void ddss2$preventLogSpamForKnownNamespaces(Entity entity,
                                                               CallbackInfoReturnable<ResourceLocation> cir) {
        if (entity == null) {
            cir.setReturnValue(FALLBACK_ICON);
            return;
        }

        ResourceLocation id = entity.func_200600_R().getRegistryName();
        // An entity whose func_200600_R() has no registry name is left to the original method
        // rather than forced to the fallback.
        if (id == null) {
            return;
        }

        if (MINECRAFT_VEX.equals(id)) {
            cir.setReturnValue(FALLBACK_ICON);
            return;
        }

        // Only the namespace is compared, exactly and case-sensitively, so every path under one of
        // these namespaces gets the fallback.
        String ns = id.func_110624_b();
        if ("aquaculture".equals(ns)
                || "specialmobs".equals(ns)
                || "productivebees".equals(ns)
                || "farlanders".equals(ns)
                || "aoa3".equals(ns)
                || "evilcraft".equals(ns)
                || "thermal".equals(ns)
                || "alexsmobs".equals(ns)
                || "undergarden".equals(ns)
                || "silentgems".equals(ns)) {
            cir.setReturnValue(FALLBACK_ICON);
        }
    }
}

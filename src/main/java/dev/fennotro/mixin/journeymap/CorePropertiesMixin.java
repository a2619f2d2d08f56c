/*
 * Rewrites constructor arguments inside CoreProperties so that selected config fields start with
 * different values. Each injection intercepts every matching BooleanField or IntegerField
 * constructor call in that constructor and reads the key string at argument index 1. It overwrites
 * one argument only for the keys it lists, and every other field is built untouched.
 */
package dev.fennotro.mixin.journeymap;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArgs;
import org.spongepowered.asm.mixin.injection.invoke.arg.Args;

/**
 * Adjusts JourneyMap {@code CoreProperties} defaults.
 * <p>
 * Fields are matched by their resource key string passed to the {@code BooleanField}/{@code IntegerField}
 * constructors.
 * <p>
 * Purpose:
 * <ul>
 *   <li>Disable some expensive/visual boolean defaults.</li>
 *   <li>Tweak render distance / render delay defaults.</li>
 * </ul>
 */
@Mixin(targets = "journeymap.client.properties.CoreProperties", remap = false)
public abstract class CorePropertiesMixin {

    /**
     * Runs once per BooleanField(Category, String, boolean) construction; argument 2 is the
     * boolean, so each of the six listed keys is built with false.
     */
    @ModifyArgs(
            method = "<init>",
            at = @At(value = "INVOKE",
                    target = "Ljourneymap/common/properties/config/BooleanField;<init>(Ljourneymap/common/properties/catagory/Category;Ljava/lang/String;Z)V"))
    private void ddss2$changeBooleanDefaults(Args args) {
        String key = args.get(1);
        switch (key) {
            case "jm.common.map_style_antialiasing":
            case "jm.common.map_style_crops":
            case "jm.common.map_style_blendgrass":
            case "jm.common.map_style_blendfoliage":
            case "jm.common.map_style_caveshowsurface":
            case "jm.common.tile_display_quality":
                args.set(2, false);
                break;
            default:
                break;
        }
    }

    /**
     * Targets only the four-int IntegerField constructor, where indices 2 to 5 hold the ints;
     * index 4, the third int, becomes 2 for the cave key and 5 for the surface key.
     */
    @ModifyArgs(
            method = "<init>",
            at = @At(value = "INVOKE",
                    target = "Ljourneymap/common/properties/config/IntegerField;<init>(Ljourneymap/common/properties/catagory/Category;Ljava/lang/String;IIII)V"))
    private void ddss2$changeRenderDistanceDefaults(Args args) {
        String key = args.get(1);
        switch (key) {
            case "jm.common.renderdistance_cave_max":
                args.set(4, 2);
                break;
            case "jm.common.renderdistance_surface_max":
                args.set(4, 5);
                break;
            default:
                break;
        }
    }

    /**
     * Targets the three-int IntegerField constructor, whose last int sits at index 4.
     */
    @ModifyArgs(
            method = "<init>",
            at = @At(value = "INVOKE",
                    target = "Ljourneymap/common/properties/config/IntegerField;<init>(Ljourneymap/common/properties/catagory/Category;Ljava/lang/String;III)V"))
    private void ddss2$changeRenderDelayDefault(Args args) {
        String key = args.get(1);
        // Comparing from the constant side lets a null key simply fall through.
        if ("jm.common.renderdelay".equals(key)) {
            args.set(4, 4);
        }
    }
}

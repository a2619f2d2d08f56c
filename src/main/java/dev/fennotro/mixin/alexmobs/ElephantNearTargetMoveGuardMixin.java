/*
 * Stops an EntityElephant that uses GroundPathNavigatorWide from being sent to a point it already
 * stands on. At the head of func_75642_a the hook measures the offset from the mob to the
 * requested coordinates. When the target is close enough, it sets the action to WAIT and cancels
 * the call, so the original move setup does not run.
 */
package dev.fennotro.mixin.alexmobs;

import net.minecraft.entity.MobEntity;
import net.minecraft.entity.ai.controller.MovementController;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MovementController.class)
public abstract class ElephantNearTargetMoveGuardMixin {

    private static final String ELEPHANT_CLASS = "com.github.alexthe666.alexsmobs.entity.EntityElephant";
    private static final String WIDE_NAVIGATOR_CLASS = "com.github.alexthe666.alexsmobs.entity.ai.GroundPathNavigatorWide";
    private static final double MIN_HORIZONTAL_DISTANCE_SQ = 0.01D;

    @Shadow
    @Final
    protected MobEntity field_75648_a;

    @Shadow
    protected MovementController.Action field_188491_h;

    @Inject(method = "func_75642_a", at = @At("HEAD"), cancellable = true, remap = false)
    private void ddss2$ignoreReachedElephantTarget(double x, double y, double z, double speed, CallbackInfo ci) {
        // Both classes are matched by exact runtime name, so subclasses of either class do not
        // match.
        if (!this.field_75648_a.getClass().getName().equals(ELEPHANT_CLASS)) {
            return;
        }

        if (!this.field_75648_a.func_70661_as().getClass().getName().equals(WIDE_NAVIGATOR_CLASS)) {
            return;
        }

        double dx = x - this.field_75648_a.func_226277_ct_();
        double dy = y - this.field_75648_a.func_226278_cu_();
        double dz = z - this.field_75648_a.func_226281_cx_();
        double horizontalDistanceSq = dx * dx + dz * dz;

        // The 0.01 squared bound means under 0.1 horizontally. For example, a target 0.05 off in
        // both x and z gives 0.005, and with dy 0.3 it counts as reached.
        if (horizontalDistanceSq < MIN_HORIZONTAL_DISTANCE_SQ && Math.abs(dy) < 0.5D) {
            this.field_188491_h = MovementController.Action.WAIT;
            ci.cancel();
        }
    }
}

/*
 * Stops an external death procedure from spawning vexes. Inside that procedure's executeProcedure,
 * the mixin redirects only the world add-entity calls that sit between the checks of its nested
 * classes $15 and $16. A redirected call drops any vex and forwards every other entity to the
 * world as normal.
 */
package dev.fennotro.mixin.wrd;

import net.minecraft.entity.Entity;
import net.minecraft.entity.monster.VexEntity;
import net.minecraft.world.IWorld;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.Slice;

@Mixin(targets = "net.mcreator.wrd.procedures.EntityDeathProcedure", remap = false)
public abstract class EntityDeathProcedureMixin {

    /**
     * require, expect and allow all set to 2 mean the slice must contain exactly two matching
     * add-entity calls. Any other count makes the mixin fail to apply, rather than silently
     * changing the wrong calls.
     */
    @Redirect(
        method = "executeProcedure(Ljava/util/Map;)V",
        at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/world/IWorld;addFreshEntity(Lnet/minecraft/entity/Entity;)Z",
            remap = true
        ),
        slice = @Slice(
            from = @At(
                value = "INVOKE",
                target = "Lnet/mcreator/wrd/procedures/EntityDeathProcedure$15;check(Lnet/minecraft/entity/Entity;)Z",
                remap = false
            ),
            to = @At(
                value = "INVOKE",
                target = "Lnet/mcreator/wrd/procedures/EntityDeathProcedure$16;check(Lnet/minecraft/entity/Entity;)Z",
                remap = false
            )
        ),
        require = 2,
        expect = 2,
        allow = 2
    )
    private static boolean ddss2$preventGhastlyVexSpawn(IWorld world, Entity entity) {
        // Reporting false tells the procedure the entity was not added, and the vex is never
        // placed in the world.
        if (entity instanceof VexEntity) {
            return false;
        }
        return world.func_217376_c(entity);
    }
}

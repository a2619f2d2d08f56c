/*
 * Replaces the GroundPathNavigatorWide that EntityElephant's func_175447_b builds from the mob and
 * world with one made by the three-argument constructor with 0.5F.
 */
package dev.fennotro.mixin.alexmobs;

import com.github.alexthe666.alexsmobs.entity.ai.GroundPathNavigatorWide;

import net.minecraft.entity.MobEntity;
import net.minecraft.world.World;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(targets = "com.github.alexthe666.alexsmobs.entity.EntityElephant", remap = false)
public abstract class EntityElephantNavigatorFixMixin {

    @Redirect(
        method = "func_175447_b",
        at = @At(value = "NEW", target = "com/github/alexthe666/alexsmobs/entity/ai/GroundPathNavigatorWide"),
        remap = false
    )
    private GroundPathNavigatorWide ddss2$useStableElephantNavigator(MobEntity mob, World world) {
        return new GroundPathNavigatorWide(mob, world, 0.5F);
    }
}

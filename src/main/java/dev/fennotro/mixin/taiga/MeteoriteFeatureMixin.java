/*
 * Gates TAIGA meteorite placement at the start of MeteoriteFeature.place. Any dimension whose id
 * has the undergarden namespace gets false before the original code runs. Elsewhere, one random
 * draw decides whether the original placement is tried at all. A call that passes still runs the
 * original logic, which can fail on its own.
 */
package dev.fennotro.mixin.taiga;

import java.util.Random;

import ms55.taiga.common.world.feature.MeteoriteFeature;
import ms55.taiga.common.world.feature.config.MeteoriteFeatureConfig;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.ISeedReader;
import net.minecraft.world.gen.ChunkGenerator;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = MeteoriteFeature.class, remap = false)
public abstract class MeteoriteFeatureMixin {

    /**
     * Only the namespace is compared, so every dimension under this namespace is blocked, not just
     * one path.
     */
    private static final String UNDERGARDEN_NAMESPACE = "undergarden";

    // 20% chance overall everywhere except Undergarden
    private static final float OTHER_DIMENSION_PASS_CHANCE = 0.20F;

    @Inject(
            method = "place(Lnet/minecraft/world/ISeedReader;Lnet/minecraft/world/gen/ChunkGenerator;Ljava/util/Random;Lnet/minecraft/util/math/BlockPos;Lms55/taiga/common/world/feature/config/MeteoriteFeatureConfig;)Z",
            at = @At("HEAD"),
            cancellable = true
    )
    private void ddss2$controlMeteoriteGeneration(
            ISeedReader world,
            ChunkGenerator generator,
            Random random,
            BlockPos pos,
            MeteoriteFeatureConfig config,
            CallbackInfoReturnable<Boolean> cir
    ) {
        // The dimension id is read from the world behind the seed reader. The namespace check
        // below then runs on that id.
        ResourceLocation dimensionId = world.func_201672_e().func_234923_W_().func_240901_a_();

        if (UNDERGARDEN_NAMESPACE.equals(dimensionId.func_110624_b())) {
            // No meteorites at all in Undergarden
            cir.setReturnValue(false);
            return;
        }

        // Everywhere else: only 20% of positions may try to generate a meteorite
        if (random.nextFloat() >= OTHER_DIMENSION_PASS_CHANCE) {
            cir.setReturnValue(false);
        }
    }
}

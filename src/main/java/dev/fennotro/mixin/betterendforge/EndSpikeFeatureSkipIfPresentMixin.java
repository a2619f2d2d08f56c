/*
 * Prevents vanilla End spike placement from building a second pillar where BetterEnd has already
 * built one. A hook at the start of each spike placement checks the spike's X/Z column for at
 * least two pillar blocks between y = 255 and y = 70. If they are found, vanilla placement is
 * cancelled, and an end crystal is spawned on the existing column unless one already sits nearby.
 * The crystal's height comes from a top-down search with falling priority, and its beam target and
 * invulnerability are copied from the feature config through reflection.
 */
package dev.fennotro.mixin.betterendforge;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Random;

import mod.beethoven92.betterendforge.common.world.generator.GeneratorOptions;

import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.item.EnderCrystalEntity;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IServerWorld;
import net.minecraft.world.gen.feature.EndSpikeFeature;
import net.minecraft.world.gen.feature.EndSpikeFeatureConfig;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = EndSpikeFeature.class, priority = 3000)
public abstract class EndSpikeFeatureSkipIfPresentMixin {

    /**
     * Hooks the start of per-spike placement. require = 0 lets the mixin load even when this
     * target cannot be found.
     */
    @Inject(
            method = "func_241859_a(Lnet/minecraft/world/IServerWorld;Ljava/util/Random;Lnet/minecraft/world/gen/feature/EndSpikeFeatureConfig;Lnet/minecraft/world/gen/feature/EndSpikeFeature$EndSpike;)V",
            at = @At("HEAD"),
            cancellable = true,
            remap = false,
            require = 0
    )
    private void ddss2$placeSpike_runtime(IServerWorld world, Random random, EndSpikeFeatureConfig config, EndSpikeFeature.EndSpike spike, CallbackInfo ci) {
        ddss2$handle(world, random, config, spike, ci);
    }

    /**
     * Does nothing unless both BetterEnd pillar options are on. The crystal is added before the
     * cancel, so an existing column still gets its crystal, and vanilla never runs for that spike.
     */
    private static void ddss2$handle(IServerWorld world, Random random, EndSpikeFeatureConfig config, EndSpikeFeature.EndSpike spike, CallbackInfo ci) {
        if (!GeneratorOptions.hasPillars()) return; // колонны отключены
        if (!GeneratorOptions.replacePillars()) return; // отключено в конфиге

        int x = spike.func_186151_a();
        int z = spike.func_186152_b();

        // Without a detected column the method returns without cancelling, so vanilla builds the
        // spike as usual.
        if (!ddss2$hasBetterEndPillarColumn(world, x, z)) return; // колонны нет — рисует vanilla

        // Колонна уже стоит: не даём vanilla задвоить, только добавляем кристалл при необходимости.
        // This holds for the generation region of ordinary chunk generation as well.
        ddss2$ensureCrystal(world, random, config, spike);

        // The original placement is skipped whenever a column exists.
        ci.cancel();
    }

    /**
     * Reads from y = 255 down to y = 70 and returns as soon as a second match is found. The
     * matches need not be adjacent. For example, a single stray pillar block at y = 100 gives only
     * one match, so the method returns false.
     */
    private static boolean ddss2$hasBetterEndPillarColumn(IServerWorld world, int x, int z) {
        BlockPos.Mutable m = new BlockPos.Mutable();
        int matches = 0;
        // проверяем столб от 255 до 70 включительно
        for (int y = 255; y >= 70; y--) {
            m.func_181079_c(x, y, z);
            BlockState state = world.func_180495_p(m);
            if (state.func_203425_a(Blocks.field_150343_Z) || state.func_203425_a(Blocks.field_235399_ni_)) {
                matches++;
                if (matches >= 2) return true;
            }
        }
        return false;
    }

    /**
     * Works on the spike's own X/Z. The crystal is placed on the highest suitable block found by
     * ddss2$findTopAnchorY.
     */
    private static void ddss2$ensureCrystal(IServerWorld world, Random random, EndSpikeFeatureConfig config, EndSpikeFeature.EndSpike spike) {
        int x = spike.func_186151_a();
        int z = spike.func_186152_b();

        // проверка на существующий кристалл рядом (и не спавним дубль)
        List<EnderCrystalEntity> existing = world.func_217357_a(
                EnderCrystalEntity.class,
                new AxisAlignedBB(x - 3, 0, z - 3, x + 3, 255, z + 3)
        );
        // Any crystal within a 6×6 box around the column, over the full height range, counts as
        // existing, and then no new crystal is spawned.
        if (!existing.isEmpty()) return;

        // высота опоры для кристалла
        int topY = ddss2$findTopAnchorY(world, x, z, spike);
        // -1 means no suitable block exists anywhere in the column, so no crystal is spawned.
        if (topY < 0) return;

        EnderCrystalEntity crystal = EntityType.field_200801_o.func_200721_a(world.func_201672_e()); // END_CRYSTAL
        if (crystal == null) return;

        // Centres the crystal on the block and puts it one block above the support block. The
        // field below gets a random angle in [0, 360), and the following lines copy the values
        // into the paired fields.
        crystal.func_70107_b(x + 0.5D, topY + 1.0D, z + 0.5D);
        crystal.field_70177_z = random.nextFloat() * 360.0F;
        crystal.field_70125_A = 0.0F;
        crystal.field_70126_B = crystal.field_70177_z;
        crystal.field_70127_C = crystal.field_70125_A;

        // Either value can be null when neither reflective name works. Whatever is missing is
        // simply not applied to the crystal.
        BlockPos beamTarget = ddss2$getBeamTarget(config);
        Boolean invuln = ddss2$getInvulnerable(config);

        // minimal visual correctness
        if (beamTarget != null) {
            // Both name variants are attempted, not just the first that works. The variant that
            // does not exist fails silently.
            ddss2$invokeIfExists(crystal, "setBeamTarget", new Class[]{BlockPos.class}, new Object[]{beamTarget});
            ddss2$invokeIfExists(crystal, "func_184516_a", new Class[]{BlockPos.class}, new Object[]{beamTarget});
        }
        if (invuln != null) {
            ddss2$invokeIfExists(crystal, "setInvulnerable", new Class[]{boolean.class}, new Object[]{invuln});
            ddss2$invokeIfExists(crystal, "func_184224_h", new Class[]{boolean.class}, new Object[]{invuln});
        }

        // The crystal is added to the world only after all the properties above are set.
        world.func_217376_c(crystal);
    }

    /**
     * Ищем высоту опоры для кристалла: сначала BEDROCK, затем обсидиан колонны,
     * затем любой твёрдый блок; -1, если ничего не нашли.
     */
    private static int ddss2$findTopAnchorY(IServerWorld world, int x, int z, EndSpikeFeature.EndSpike spike) {
        // Search window around the spike's func_186149_d value. For example, a value of 88 gives
        // start = min(255, 152) = 152 and end = max(0, -40) = 0.
        int start = Math.min(255, spike.func_186149_d() + 64);
        int end = Math.max(0, spike.func_186149_d() - 128);

        BlockPos.Mutable m = new BlockPos.Mutable();

        // 1) искать именно BEDROCK сверху вниз
        for (int y = start; y >= end; y--) {
            m.func_181079_c(x, y, z);
            if (world.func_180495_p(m).func_203425_a(Blocks.field_150357_h)) {
                return y;
            }
        }

        // 2) fallback: обсидиан колонны
        for (int y = start; y >= end; y--) {
            // Second pass, reached only when no bedrock lies in the window. It looks for either of
            // the same two pillar blocks used by the column check.
            m.func_181079_c(x, y, z);
            BlockState s = world.func_180495_p(m);
            if (s.func_203425_a(Blocks.field_150343_Z) || s.func_203425_a(Blocks.field_235399_ni_)) {
                return y;
            }
        }

        // 3) fallback: любой твёрдый блок в диапазоне
        for (int y = start; y >= end; y--) {
            // Third pass: the topmost block in the window that is not air and passes the material
            // check.
            m.func_181079_c(x, y, z);
            BlockState s = world.func_180495_p(m);
            if (!s.func_196958_f() && s.func_185904_a().func_76230_c()) {
                return y;
            }
        }

        // 4) последний шанс: по всей высоте
        for (int y = 255; y >= 0; y--) {
            // The last pass repeats the same test over the whole column from y = 255 down to y =
            // 0, ignoring the window.
            m.func_181079_c(x, y, z);
            BlockState s = world.func_180495_p(m);
            if (!s.func_196958_f() && s.func_185904_a().func_76230_c()) {
                return y;
            }
        }

        return -1;
    }

    /**
     * Tries the first name, then the second. Whatever the second call returns, including null, is
     * cast and returned.
     */
    private static BlockPos ddss2$getBeamTarget(EndSpikeFeatureConfig config) {
        Object v = ddss2$invokeNoArg(config, "getBeamTarget");
        if (v != null) return (BlockPos) v;
        v = ddss2$invokeNoArg(config, "func_214668_c");
        return (BlockPos) v;
    }

    /**
     * Returns null rather than a default when neither method yields a Boolean, so the caller skips
     * setting invulnerability.
     */
    private static Boolean ddss2$getInvulnerable(EndSpikeFeatureConfig config) {
        Object v = ddss2$invokeNoArg(config, "isCrystalInvulnerable");
        if (v instanceof Boolean) return (Boolean) v;
        v = ddss2$invokeNoArg(config, "func_214669_a");
        return v instanceof Boolean ? (Boolean) v : null;
    }

    /**
     * Any failure in lookup or invocation collapses to null, which callers treat the same as a
     * missing value.
     */
    private static Object ddss2$invokeNoArg(Object target, String name) {
        try {
            Method m = target.getClass().getMethod(name);
            m.setAccessible(true);
            return m.invoke(target);
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * Ignores every failure, so calling a name that does not exist on the target has no effect.
     */
    private static void ddss2$invokeIfExists(Object target, String name, Class<?>[] sig, Object[] args) {
        try {
            Method m = target.getClass().getMethod(name, sig);
            m.setAccessible(true);
            m.invoke(target, args);
        } catch (Throwable ignored) {
        }
    }
}

/*
 * Makes the vanilla end-podium feature reuse a portal that already exists in the world, so that a
 * second one is not stacked on top of it. When BetterEnd has both its portal and portal
 * replacement enabled, a hook at the start of the feature scans a 65×65 block area around an
 * anchor for the lowest layer of portal blocks. If it finds one, it deletes any portal blocks
 * above that layer and records the layer's centre in GeneratorOptions and in BetterEnd's saved
 * "portal" tag. It then cancels vanilla placement. If no portal exists, the stored position is
 * reset and vanilla generation runs normally.
 */
package dev.fennotro.mixin.betterendforge;

import java.lang.reflect.Method;
import java.util.Random;

import mod.beethoven92.betterendforge.common.world.generator.GeneratorOptions;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.ISeedReader;
import net.minecraft.world.gen.ChunkGenerator;
import net.minecraft.world.gen.feature.EndPodiumFeature;
import net.minecraft.world.gen.feature.NoFeatureConfig;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * - При "replacePortal=true" ищем реальные portal-блоки в мире и фиксируем их позицию.
 * - Если portal-блоков нет — сбрасываем сохранённую позицию и оставляем vanilla-генерацию.
 */
@Mixin(value = EndPodiumFeature.class, remap = false, priority = 2000)
public abstract class EndPodiumFeatureDuplicateGuardMixin {

    private static final ResourceLocation RL_VANILLA_END_PORTAL = new ResourceLocation("minecraft", "end_portal");
    private static final ResourceLocation RL_BETTEREND_END_PORTAL_BLOCK = new ResourceLocation("betterendforge", "end_portal_block");

    private static final int RADIUS_XZ = 32;

    /**
     * Runs at the very start of the feature's placement method. With require = 0, Mixin still
     * loads if the target method cannot be found, and in that case this guard simply never runs.
     */
    @Inject(
            method = "func_241855_a(Lnet/minecraft/world/ISeedReader;Lnet/minecraft/world/gen/ChunkGenerator;Ljava/util/Random;Lnet/minecraft/util/math/BlockPos;Lnet/minecraft/world/gen/feature/NoFeatureConfig;)Z",
            at = @At("HEAD"),
            cancellable = true,
            require = 0
    )
    private void ddss2$syncPortalState(ISeedReader world, ChunkGenerator gen, Random rand, BlockPos pos, NoFeatureConfig cfg, CallbackInfoReturnable<Boolean> cir) {
        if (!GeneratorOptions.hasPortal()) return;   // портал отключён
        if (!GeneratorOptions.replacePortal()) return; // иначе оставляем vanilla логику

        // Якорь: текущий portalPos, если он не ноль, иначе (0, 70, 0)
        BlockPos anchor = ddss2$getStableAnchor(pos);

        // 1) сначала пытаемся найти portal-плоскость с bedrock под ней
        BlockPos bestCenter = ddss2$findLowestPortalPlaneCenter(world, anchor, RADIUS_XZ, true);

        // 2) fallback: любая portal-плоскость (без требования bedrock)
        if (bestCenter == null) {
            // This second pass accepts portal planes with no bedrock beneath them. So a floating
            // plane is only chosen when no bedrock-backed plane with four or more blocks exists
            // anywhere in the scanned box.
            bestCenter = ddss2$findLowestPortalPlaneCenter(world, anchor, RADIUS_XZ, false);
        }

        // Blocks above the chosen layer are removed before the position is saved. This way the
        // next call finds this same layer as the lowest one, and the stored anchor points at it.
        if (bestCenter != null) {
            // чистим всё portal выше bestCenter, чтобы не было дублей
            ddss2$removePortalBlocksAbove(world, bestCenter, RADIUS_XZ);

            // фиксируем как финальный
            GeneratorOptions.setPortalPos(bestCenter);
            // Mirrors the position into BetterEnd's own saved data as well as GeneratorOptions, so
            // both agree on where the portal is.
            ddss2$setBetterEndPortalNbt(bestCenter);

            // ВАЖНО: cancel, чтобы vanilla не поставил второй портал
            cir.setReturnValue(true);
            // Setting the return value to true makes the feature report success without running
            // the vanilla body, which would otherwise build its own podium and portal.
            cir.cancel();
            return;
        }

        // 3) В мире портала вообще нет — сбрасываем сохранённую позицию
        BlockPos stored = GeneratorOptions.getPortalPos();
        // The reset is only written when something non-zero was stored, so repeated calls in a
        // portal-less world do not keep rewriting the tag. No cancel happens here, so vanilla goes
        // on to place its portal.
        if (stored != null && !BlockPos.field_177992_a.equals(stored)) {
            GeneratorOptions.setPortalPos(BlockPos.field_177992_a);
            ddss2$setBetterEndPortalNbt(BlockPos.field_177992_a);
        }
    }

    /**
     * featurePos is not read. The anchor comes only from the stored portal position or from the
     * fixed default.
     */
    private static BlockPos ddss2$getStableAnchor(BlockPos featurePos) {
        try {
            BlockPos stored = GeneratorOptions.getPortalPos();
            if (stored != null && !BlockPos.field_177992_a.equals(stored)) return stored;
        } catch (Throwable ignored) {
        }
        // Also reached when GeneratorOptions throws, because any Throwable from the lookup is
        // swallowed.
        return new BlockPos(0, 70, 0);
    }

    /**
     * Ищем снизу вверх самую НИЖНЮЮ XZ-плоскость portal >= 4 блоков.
     * @param requireBedrockBelow если true — требуем нижнего соседа bedrock.
     */
    private static BlockPos ddss2$findLowestPortalPlaneCenter(ISeedReader world, BlockPos anchor, int radiusXZ, boolean requireBedrockBelow) {
        // Each Y layer is scanned separately. Matching blocks are counted and their X/Z bounding
        // box is tracked, and the first layer with at least four matches wins. The scan covers up
        // to 65×65×256 block reads per pass, plus one extra read per portal block when bedrock is
        // required.
        BlockPos.Mutable m = new BlockPos.Mutable();

        // Scanning from y = 0 upward means the returned plane is always the lowest qualifying one,
        // never the largest.
        for (int y = 0; y <= 255; y++) {
            int count = 0;
            int minX = Integer.MAX_VALUE;
            int maxX = Integer.MIN_VALUE;
            int minZ = Integer.MAX_VALUE;
            int maxZ = Integer.MIN_VALUE;

            for (int dx = -radiusXZ; dx <= radiusXZ; dx++) {
                for (int dz = -radiusXZ; dz <= radiusXZ; dz++) {
                    m.func_181079_c(anchor.func_177958_n() + dx, y, anchor.func_177952_p() + dz);
                    BlockState state = world.func_180495_p(m);

                    if (!ddss2$isPortalBlock(state)) continue;

                    if (requireBedrockBelow) {
                        BlockState below = world.func_180495_p(m.func_177977_b());
                        if (!below.func_203425_a(Blocks.field_150357_h)) continue; // BEDROCK
                    }

                    // Only blocks that pass the portal check, and the bedrock check when it is
                    // enabled, count toward the four-block threshold and the bounding box.
                    count++;

                    int x = m.func_177958_n();
                    int z = m.func_177952_p();
                    if (x < minX) minX = x;
                    if (x > maxX) maxX = x;
                    if (z < minZ) minZ = z;
                    if (z > maxZ) maxZ = z;
                }
            }

            if (count >= 4) {
                // The centre is the midpoint of the bounding box, not of the block count. For
                // example, minX = -3 and maxX = 0 give (-3) >> 1 = -2, since the arithmetic shift
                // rounds down where division by 2 would give -1.
                int cx = (minX + maxX) >> 1;
                int cz = (minZ + maxZ) >> 1;
                return new BlockPos(cx, y, cz);
            }
        }

        // null tells the caller that no layer within the scanned box holds four or more qualifying
        // portal blocks.
        return null;
    }

    /**
     * Удаляем все portal-блоки выше центра (по XZ в радиусе), чтобы гарантировать ровно 1 “поверхность” портала.
     */
    private static void ddss2$removePortalBlocksAbove(ISeedReader world, BlockPos keepCenter, int radiusXZ) {
        BlockPos.Mutable m = new BlockPos.Mutable();
        int keepY = keepCenter.func_177956_o();

        // Starts one layer above the kept plane, so that plane itself is never touched. The search
        // uses the same 65×65 footprint as the search, centred on the kept centre rather than on
        // the anchor.
        for (int y = keepY + 1; y <= 255; y++) {
            for (int dx = -radiusXZ; dx <= radiusXZ; dx++) {
                for (int dz = -radiusXZ; dz <= radiusXZ; dz++) {
                    m.func_181079_c(keepCenter.func_177958_n() + dx, y, keepCenter.func_177952_p() + dz);
                    BlockState state = world.func_180495_p(m);
                    if (!ddss2$isPortalBlock(state)) continue;

                    // flags=2 => update to clients, no neighbor update spam
                    world.func_180501_a(m, Blocks.field_150350_a.func_176223_P(), 2); // AIR
                }
            }
        }
    }

    /**
     * Matches by registry name, so BetterEnd's portal block is recognised without referencing its
     * class. A block with no registry name never counts as a portal.
     */
    private static boolean ddss2$isPortalBlock(BlockState state) {
        Block b = state.func_177230_c();
        ResourceLocation id = b.getRegistryName();
        if (id == null) return false;

        return RL_VANILLA_END_PORTAL.equals(id) || RL_BETTEREND_END_PORTAL_BLOCK.equals(id);
    }

    /**
     * NBT: betterendforge/portal.
     */
    private static void ddss2$setBetterEndPortalNbt(BlockPos pos) {
        // Every step goes through reflection, and every failure, including a missing class, is
        // swallowed. As a result, a failed write leaves the saved tag unchanged without any error.
        try {
            Class<?> worldDataApi = Class.forName("mod.beethoven92.betterendforge.common.util.WorldDataAPI");
            Method getRootTag = worldDataApi.getMethod("getRootTag", String.class);
            Object root = getRootTag.invoke(null, "betterendforge");
            // If BetterEnd has no root tag for its namespace, nothing is written.
            if (root == null) return;

            Class<?> nbtUtil = Class.forName("net.minecraft.nbt.NBTUtil");
            // The BlockPos is serialised with whichever of the two listed method names resolves
            // first.
            Object portalTag = ddss2$invokeStaticFirst(nbtUtil,
                    new String[]{"writeBlockPos", "func_186859_a"},
                    new Class[]{BlockPos.class},
                    new Object[]{pos});
            if (portalTag == null) return;

            // Stores the serialised position under the key "portal" in the root tag, trying each
            // put name in turn.
            ddss2$invokeFirst(root,
                    new String[]{"put", "func_218657_a"},
                    new Class[]{String.class, Class.forName("net.minecraft.nbt.INBT")},
                    new Object[]{"portal", portalTag});
        } catch (Throwable ignored) {
        }
    }

    /**
     * Tries each name in order. If lookup or invocation throws, it moves on to the next name. The
     * first successful call returns its result even when that result is null, and null also comes
     * back when every name fails.
     */
    private static Object ddss2$invokeStaticFirst(Class<?> owner, String[] names, Class<?>[] sig, Object[] args) {
        for (String name : names) {
            try {
                Method m = owner.getMethod(name, sig);
                m.setAccessible(true);
                return m.invoke(null, args);
            } catch (Throwable ignored) {
            }
        }
        return null;
    }

    /**
     * Stops after the first name that invokes without throwing. If every name fails, nothing
     * happens.
     */
    private static void ddss2$invokeFirst(Object target, String[] names, Class<?>[] sig, Object[] args) {
        for (String name : names) {
            try {
                Method m = target.getClass().getMethod(name, sig);
                m.setAccessible(true);
                m.invoke(target, args);
                return;
            } catch (Throwable ignored) {
            }
        }
    }
}

package dev.fennotro.mixin;

import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.IGrowable;
import net.minecraft.block.SugarCaneBlock;
import net.minecraft.state.IntegerProperty;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.fluids.capability.CapabilityFluidHandler;
import net.minecraftforge.fluids.capability.IFluidHandler;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * <b>ddss2_patcher — Cyclic Sprinkler Addon + Apoth Sugarcane IGrowable</b>
 *
 * <p>Applies two improvements to {@link SugarCaneBlock}:</p>
 * <ul>
 *   <li><b>IGrowable bone meal support</b> — sugarcane can now be advanced by bone meal
 *       or any mod that calls the vanilla growth API.</li>
 *   <li><b>Cyclic Sprinkler addon</b> — when the targeted plant is the topmost sugarcane
 *       block and a within-range {@code TileSprinkler} is detected (via reflection, so
 *       Cyclic is an optional dependency), there is an additional chance each random tick
 *       to advance or propagate the stalk.</li>
 * </ul>
 *
 * <p>Missing-mods fallback: all {@code TileSprinkler} access goes through
 * {@code Class.forName}, so if Cyclic is absent the sprinkler logic is skipped
 * without crashing.</p>
 */
@Mixin(SugarCaneBlock.class)
abstract class ApothSugarcaneIGrowableMixin implements IGrowable {

    // ------------------------------------------------------------------------
    //  Sugarcane tuning
    // ------------------------------------------------------------------------

    /** Maximum total stalk height. */
    private static final int MAX_HEIGHT = 16;
    /** Tick delay before follow-up growth after a natural/bone-meal trigger. */
    private static final int FOLLOWUP_TICK_DELAY_BASE       = 90;
    /** Tick delay for sprinkler-triggered follow-up growths. */
    private static final int FOLLOWUP_TICK_DELAY_SPRINKLER  = 60;

    /** Number of chances to advance growth or propagate per natural random tick. */
    private static final int   NATURAL_EXTRA_ATTEMPTS = 1;
    /** Probability of a natural growth attempt per tick. */
    private static final float NATURAL_ATTEMPT_CHANCE = 0.20f; // 20% per tick
    /** Minimum age for natural propagation (grow a new block above). */
    private static final int   NATURAL_MIN_AGE_TO_PLACE = 12;

    /** Bone-meal growth attempt odds (55%). */
    private static final float BONE_MEAL_GROW_CHANCE      = 0.55f;
    /** Minimum age for bone-meal propagation (grow a new block above). */
    private static final int   BONE_MEAL_MIN_AGE_TO_PLACE = 12;

    /** XZ scan radius for TileSprinkler. */
    private static final int SPRINKLER_RANGE           = 3;
    /** Y window (± blocks) for TileSprinkler detection. */
    private static final int SPRINKLER_VERTICAL_WINDOW = 1;

    // ------------------------------------------------------------------------
    //  Cyclic addon — TileSprinkler detection (reflection-based, optional dep)
    // ------------------------------------------------------------------------

    private static final String CYCLIC_SPRINKLER_TE = "com.lothrazar.cyclic.block.sprinkler.TileSprinkler";

    /** Maximum number of sprinklers counted for effect scaling. */
    private static final int SPRINKLER_MAX_COUNT = 4;

    // Effect scaling knobs
    private static final int   SPRINKLER_BASE_ATTEMPTS          = 1;
    /**
     * With SPRINKLER_MAX_ATTEMPTS at 1, attempts is min(1, 1 + c) = 1 for every sprinkler count c.
     */
    private static final int   SPRINKLER_ATTEMPTS_PER_SPRINKLER = 1;
    private static final int   SPRINKLER_MAX_ATTEMPTS           = 1;
    private static final float SPRINKLER_BASE_CHANCE            = 0.30f;
    /**
     * Chance is 0.30 plus 0.05 per counted sprinkler: one gives 0.35, four give 0.50; the count
     * never exceeds four, so SPRINKLER_MAX_CHANCE is reached only at four.
     */
    private static final float SPRINKLER_CHANCE_PER_SPRINKLER   = 0.05f;
    private static final float SPRINKLER_MAX_CHANCE             = 0.50f;

    /** Sugarcane age property. */
    @Shadow
    @Final
    public static IntegerProperty field_176355_a;

    // ── Natural ticks ────────────────────────────────────────────────────────────

    /**
     * Injects at the tail of {@code randomTick}.
     * Propagates growth or advances the top block of the stalk.
     */
    @Inject(
        method = "randomTick(Lnet/minecraft/block/BlockState;Lnet/minecraft/world/server/ServerWorld;Lnet/minecraft/util/math/BlockPos;Ljava/util/Random;)V",
        at = @At("TAIL")
    )
    private void ddss2$naturalBoosterAtTop(BlockState state, ServerWorld world,
                                           BlockPos pos, Random rand, CallbackInfo ci) {
        // Runs for whichever stalk block got the random tick, yet always acts on the top, so a
        // taller stalk gets more chances; the sprinkler hook below also runs on the same tick.
        BlockPos base = ddss2$findBase(world, pos);
        BlockPos top  = ddss2$findTop(world,  pos);
        // Null when the ticked position is no longer sugarcane.
        if (base == null || top == null) return;

        // Both ends count: base y 64 and top y 79 give height 16, which stops growth.
        int height = 1 + top.func_177956_o() - base.func_177956_o();
        if (height >= MAX_HEIGHT) return;

        BlockState topState = world.func_180495_p(top);
        Block caneBlock = topState.func_177230_c();
        int ageTop = topState.func_177229_b(field_176355_a);

        // Extra natural growth attempts
        for (int i = 0; i < NATURAL_EXTRA_ATTEMPTS; i++) {
            // nextFloat lies in [0, 1), so an attempt goes ahead about 20% of the time.
            if (rand.nextFloat() > NATURAL_ATTEMPT_CHANCE) continue;

            // Re-check bounds each attempt
            base = ddss2$findBase(world, pos);
            top  = ddss2$findTop(world,  pos);
            if (base == null || top == null) return;

            height = 1 + top.func_177956_o() - base.func_177956_o();
            if (height >= MAX_HEIGHT) return;

            BlockPos place = top.func_177984_a();
            topState  = world.func_180495_p(top);
            caneBlock = topState.func_177230_c();
            ageTop    = topState.func_177229_b(field_176355_a);

            // A new segment restarts both the new block and the old top at age 0 with flag 3, and
            // each gets a follow-up tick.
            if (world.func_175623_d(place) && ageTop >= NATURAL_MIN_AGE_TO_PLACE) {
                BlockState reset = topState.func_206870_a(field_176355_a, 0);
                world.func_180501_a(place, reset, 3);
                world.func_180501_a(top,   reset, 3);
                world.func_205220_G_().func_205360_a(top,   caneBlock, FOLLOWUP_TICK_DELAY_BASE);
                world.func_205220_G_().func_205360_a(place, caneBlock, FOLLOWUP_TICK_DELAY_BASE);
                // One placement ends this tick's attempts.
                return;
            } else if (ageTop < 15) {
                world.func_180501_a(top, topState.func_206870_a(field_176355_a, ageTop + 1), 2);
                world.func_205220_G_().func_205360_a(top, caneBlock, FOLLOWUP_TICK_DELAY_BASE);
            }
        }
    }

    /**
     * Cyclic Sprinkler addon — natural random ticks.
     * Only fires when {@code pos} equals the current topmost sugarcane block.
     */
    @Inject(
        method = "randomTick(Lnet/minecraft/block/BlockState;Lnet/minecraft/world/server/ServerWorld;Lnet/minecraft/util/math/BlockPos;Ljava/util/Random;)V",
        at = @At("TAIL")
    )
    private void ddss2$sprinklerBoost(BlockState state, ServerWorld world,
                                       BlockPos pos, Random rand, CallbackInfo ci) {
        BlockPos base = ddss2$findBase(world, pos);
        BlockPos top  = ddss2$findTop(world,  pos);
        if (base == null || top == null) return;
        // Every lower stalk block returns here, so a stalk is boosted only on its top block's
        // random tick.
        if (!pos.equals(top)) return; // only top block responds

        // Sprinklers are searched around the base, not the top: with range 3 and window 1 that is
        // a 7×3×7 box of 147 positions.
        int sprinklerCount = ddss2$countWorkingSprinklersNearby(
                world, base, SPRINKLER_RANGE, SPRINKLER_VERTICAL_WINDOW);
        if (sprinklerCount <= 0) return;

        int height = 1 + top.func_177956_o() - base.func_177956_o();
        if (height >= MAX_HEIGHT) return;

        int c        = Math.min(sprinklerCount, SPRINKLER_MAX_COUNT);
        int attempts = Math.min(SPRINKLER_MAX_ATTEMPTS, SPRINKLER_BASE_ATTEMPTS + c * SPRINKLER_ATTEMPTS_PER_SPRINKLER);
        float chance = Math.min(SPRINKLER_MAX_CHANCE,   SPRINKLER_BASE_CHANCE    + c * SPRINKLER_CHANCE_PER_SPRINKLER);

        for (int i = 0; i < attempts; i++) {
            if (rand.nextFloat() > chance) continue;

            base = ddss2$findBase(world, pos);
            top  = ddss2$findTop(world,  pos);
            if (base == null || top == null) break;

            height = 1 + top.func_177956_o() - base.func_177956_o();
            if (height >= MAX_HEIGHT) break;

            BlockPos place = top.func_177984_a();
            BlockState topSt = world.func_180495_p(top);
            Block cane = topSt.func_177230_c();

            // Unlike natural and bone-meal growth, no minimum age is needed before a new block is
            // placed.
            if (world.func_175623_d(place)) {
                BlockState reset = topSt.func_206870_a(field_176355_a, 0);
                world.func_180501_a(place, reset, 3);
                world.func_180501_a(top,   reset, 3);
                world.func_205220_G_().func_205360_a(top,   cane, FOLLOWUP_TICK_DELAY_SPRINKLER);
                world.func_205220_G_().func_205360_a(place, cane, FOLLOWUP_TICK_DELAY_SPRINKLER);
            } else {
                int age = topSt.func_177229_b(field_176355_a);
                if (age < 15) {
                    world.func_180501_a(top, topSt.func_206870_a(field_176355_a, age + 1), 2);
                    world.func_205220_G_().func_205360_a(top, cane, FOLLOWUP_TICK_DELAY_SPRINKLER);
                }
            }
            // Reached after the first roll that passes, whether or not anything was placed or
            // aged.
            break; // one successful attempt per tick is enough
        }
    }

    // ── IGrowable (bone meal) ────────────────────────────────────────────────────

    @Override
    public boolean func_176473_a(IBlockReader reader, BlockPos pos, BlockState state, boolean isClient) {
        // Walk to find base
        BlockPos base = pos;
        // Walks through an IBlockReader, so the World-based helpers cannot be reused here; the
        // downward walk stops at y 0.
        while (reader.func_180495_p(base.func_177977_b()).func_177230_c() instanceof SugarCaneBlock) {
            base = base.func_177977_b();
            if (base.func_177956_o() <= 0) break;
        }
        // Walk to find top
        BlockPos top = pos;
        while (reader.func_180495_p(top.func_177984_a()).func_177230_c() instanceof SugarCaneBlock) {
            top = top.func_177984_a();
        }
        int height = 1 + top.func_177956_o() - base.func_177956_o();
        // Same inclusive height as the random-tick paths; a 16-block stalk reports that it cannot
        // grow.
        if (height >= MAX_HEIGHT) return false;
        // Can grow if the block directly above the top is empty
        return reader.func_180495_p(top.func_177984_a()).isAir(reader, top.func_177984_a());
    }

    @Override
    public boolean func_180670_a(World world, Random rand, BlockPos pos, BlockState state) {
        // The random source is ignored; this check always passes.
        return true;
    }

    @Override
    public void func_225535_a_(ServerWorld world, Random rand, BlockPos pos, BlockState state) {
        BlockPos base = ddss2$findBase(world, pos);
        BlockPos top  = ddss2$findTop(world,  pos);
        if (base == null || top == null) return;

        int height = 1 + top.func_177956_o() - base.func_177956_o();
        if (height >= MAX_HEIGHT) return;

        BlockState topState = world.func_180495_p(top);
        int age         = topState.func_177229_b(field_176355_a);
        Block cane = topState.func_177230_c();

        // Placement needs both the 55% roll and age 12 or more; failing either falls back to
        // aging.
        boolean tryPlace = (rand.nextFloat() < BONE_MEAL_GROW_CHANCE) && (age >= BONE_MEAL_MIN_AGE_TO_PLACE);
        if (tryPlace && world.func_175623_d(top.func_177984_a())) {
            BlockState reset = topState.func_206870_a(field_176355_a, 0);
            world.func_180501_a(top.func_177984_a(), reset, 3);
            world.func_180501_a(top,         reset, 3);
            world.func_205220_G_().func_205360_a(top,         cane, FOLLOWUP_TICK_DELAY_BASE);
            world.func_205220_G_().func_205360_a(top.func_177984_a(), cane, FOLLOWUP_TICK_DELAY_BASE);
        } else {
            // Advance age in-place, but never exceed 15
            int newAge = Math.min(15, age + 1);
            // At age 15 the block write is skipped, but the follow-up tick below is still
            // scheduled.
            if (newAge != age) {
                world.func_180501_a(top, topState.func_206870_a(field_176355_a, newAge), 2);
            }
            // Always schedule a follow-up tick on the top block
            world.func_205220_G_().func_205360_a(top, cane, FOLLOWUP_TICK_DELAY_BASE);
        }
    }

    // ── Helpers ──────────────────────────────────────────────────────────────────

    /** Scans downward to find the bottom-most sugarcane block (y > 0 guard). */
    @Nullable
    private static BlockPos ddss2$findBase(World world, BlockPos any) {
        BlockPos p = any;
        while (world.func_180495_p(p.func_177977_b()).func_177230_c() instanceof SugarCaneBlock) {
            p = p.func_177977_b();
            // The y 0 guard ends the walk there even if sugarcane continues below.
            if (p.func_177956_o() <= 0) break;
        }
        // Returns null when the start position itself is not sugarcane, since the loop then never
        // moves.
        return world.func_180495_p(p).func_177230_c() instanceof SugarCaneBlock ? p : null;
    }

    /** Scans upward to find the top-most sugarcane block (y < worldHeight guard). */
    @Nullable
    private static BlockPos ddss2$findTop(World world, BlockPos any) {
        BlockPos p = any;
        while (world.func_180495_p(p.func_177984_a()).func_177230_c() instanceof SugarCaneBlock) {
            p = p.func_177984_a();
            // Upper guard mirroring the y 0 guard in findBase.
            if (p.func_177956_o() >= world.func_217301_I() - 1) break;
        }
        return world.func_180495_p(p).func_177230_c() instanceof SugarCaneBlock ? p : null;
    }

    /**
     * Counts working {@code TileSprinkler} tile entities within an
     * XZ window of {@code range} and a Y window of ±{@code yWindow}.
     *
     * <p>Only sprinklers holding some fluid are counted.
     * Caps at {@link #SPRINKLER_MAX_COUNT}.</p>
     *
     * <p>Uses reflection so that Cyclic is an entirely optional dependency.</p>
     */
    private static int ddss2$countWorkingSprinklersNearby(ServerWorld world, BlockPos pos,
                                                           int range, int yWindow) {
        Class<?> sprClass = ddss2$getSprinklerClass();
        if (sprClass == null) return 0;

        int count = 0;
        BlockPos.Mutable m = new BlockPos.Mutable();
        for (int dx = -range; dx <= range; dx++) {
            for (int dy = -yWindow; dy <= yWindow; dy++) {
                for (int dz = -range; dz <= range; dz++) {
                    m.func_181079_c(pos.func_177958_n() + dx, pos.func_177956_o() + dy, pos.func_177952_p() + dz);
                    TileEntity te = world.func_175625_s(m);
                    if (te == null) continue;
                    if (!sprClass.isInstance(te)) continue;
                    if (!ddss2$hasAnyFluid(te)) continue;

                    count++;
                    // Returning at the cap skips the rest of the scan.
                    if (count >= SPRINKLER_MAX_COUNT) return SPRINKLER_MAX_COUNT;
                }
            }
        }
        return count;
    }

    @Nullable
    private static Class<?> ddss2$getSprinklerClass() {
        try {
            // initialize=false loads the class without running static initializers; the lookup
            // repeats on every call.
            return Class.forName(CYCLIC_SPRINKLER_TE, false,
                    ApothSugarcaneIGrowableMixin.class.getClassLoader());
        } catch (Throwable t) {
            // Any Throwable, linkage errors included, treats Cyclic as absent, so zero sprinklers
            // are counted.
            return null;
        }
    }

    /** Returns {@code true} if the TileSprinkler has any fluid capability with a non-empty tank. */
    private static boolean ddss2$hasAnyFluid(TileEntity te) {
        // Try each side capability first
        for (Direction d : Direction.values()) {
            // A sprinkler counts as working once any tank on any side, or on the unsided
            // capability, holds fluid; the first non-empty tank ends the search.
            LazyOptional<IFluidHandler> opt =
                    te.getCapability(CapabilityFluidHandler.FLUID_HANDLER_CAPABILITY, d);
            if (opt.isPresent()) {
                IFluidHandler fh = opt.orElse(null);
                if (fh != null) {
                    for (int t = 0; t < fh.getTanks(); t++) {
                        if (!fh.getFluidInTank(t).isEmpty()) return true;
                    }
                }
            }
        }
        // Generic (null side) capability
        LazyOptional<IFluidHandler> opt =
                te.getCapability(CapabilityFluidHandler.FLUID_HANDLER_CAPABILITY, null);
        if (opt.isPresent()) {
            IFluidHandler fh = opt.orElse(null);
            if (fh != null) {
                for (int t = 0; t < fh.getTanks(); t++) {
                    if (!fh.getFluidInTank(t).isEmpty()) return true;
                }
            }
        }
        return false;
    }
}

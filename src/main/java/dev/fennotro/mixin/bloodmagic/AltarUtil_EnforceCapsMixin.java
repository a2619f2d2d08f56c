package dev.fennotro.mixin.bloodmagic;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.material.Material;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.registries.ForgeRegistries;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import wayoftime.bloodmagic.altar.AltarComponent;
import wayoftime.bloodmagic.altar.AltarTier;
import wayoftime.bloodmagic.altar.AltarUtil;
import wayoftime.bloodmagic.altar.ComponentType;
import wayoftime.bloodmagic.impl.BloodMagicAPI;

@Mixin(value = AltarUtil.class, remap = false)
public class AltarUtil_EnforceCapsMixin {

    // Lazy, defensive caches
    private static volatile boolean DDSS2_INIT = false;

    private static Block DDSS2_NEPTUNIUM;
    private static Block DDSS2_ATM;

    private static List<BlockPos> DDSS2_T3_CAP_OFFSETS; // GLOWSTONE positions of T3
    private static Set<BlockPos>  DDSS2_T3_CAP_SET;
    private static List<BlockPos> DDSS2_T4_CAP_OFFSETS; // BLOODSTONE positions of T4
    private static Set<BlockPos>  DDSS2_T4_CAP_SET;
    private static List<BlockPos> DDSS2_T5_CAP_OFFSETS; // BEACON positions of T5

    /**
     * Fills the caches on first call. Nothing is ever cleared, so the tier component lists are
     * read once and later changes to them are not picked up.
     */
    private static void ddss2$initOnce() {
        if (DDSS2_INIT) return;
        // Either block may be unregistered; the block registry then answers air, so it is kept as
        // null. The hook then skips every rule that needs that block and leaves the tier as computed.
        ResourceLocation neptuniumId = new ResourceLocation("aquaculture:neptunium_block");
        ResourceLocation atmId = new ResourceLocation("allthemodium:unobtainium_block");
        DDSS2_NEPTUNIUM = ForgeRegistries.BLOCKS.containsKey(neptuniumId) ? ForgeRegistries.BLOCKS.getValue(neptuniumId) : null;
        DDSS2_ATM     = ForgeRegistries.BLOCKS.containsKey(atmId) ? ForgeRegistries.BLOCKS.getValue(atmId) : null;

        // Extract T3 caps
        DDSS2_T3_CAP_OFFSETS = new ArrayList<>(4);
        for (AltarComponent c : AltarTier.THREE.getAltarComponents()) {
            if (c.getComponent() == ComponentType.GLOWSTONE) {
                DDSS2_T3_CAP_OFFSETS.add(c.getOffset());
            }
        }
        // A set copy lets the loops below test membership by BlockPos equality, which compares
        // coordinates.
        DDSS2_T3_CAP_SET = new HashSet<>(DDSS2_T3_CAP_OFFSETS);

        // Extract T4 caps (BLOODSTONE)
        DDSS2_T4_CAP_OFFSETS = new ArrayList<>(4);
        for (AltarComponent c : AltarTier.FOUR.getAltarComponents()) {
            if (c.getComponent() == ComponentType.BLOODSTONE) {
                DDSS2_T4_CAP_OFFSETS.add(c.getOffset());
            }
        }
        DDSS2_T4_CAP_SET = new HashSet<>(DDSS2_T4_CAP_OFFSETS);

        // Extract T5 caps (BEACON)
        DDSS2_T5_CAP_OFFSETS = new ArrayList<>(4);
        for (AltarComponent c : AltarTier.FIVE.getAltarComponents()) {
            if (c.getComponent() == ComponentType.BEACON) {
                DDSS2_T5_CAP_OFFSETS.add(c.getOffset());
            }
        }

        // The flag is written last, so a caller that reads it as true also sees every field
        // assigned above. Two first callers racing may both run the body, and each builds the same
        // content.
        DDSS2_INIT = true;
    }

    @Inject(method = "getTier", at = @At("RETURN"), cancellable = true)
    private static void ddss2$enforce(World world, BlockPos altarPos, CallbackInfoReturnable<AltarTier> cir) {
        ddss2$initOnce();
        AltarTier vanilla = cir.getReturnValue();
        if (vanilla == null) return;

        // Maps enum order to tier numbers. For example, THREE has ordinal 2, giving t = 3.
        int t = vanilla.ordinal() + 1; // 1–5

        // If both blocks are present, accept T5 with Neptunium T3 caps and Unobtainium beacon caps; otherwise cap at T4.
        if (DDSS2_ATM != null && DDSS2_NEPTUNIUM != null) {
            // This runs before the vanilla tier is looked at, so an altar rated lower can still be
            // raised straight to FIVE.
            if (ddss2$t5OKWithNeptuniumT3CapsAndATM(world, altarPos)) {
                cir.setReturnValue(AltarTier.FIVE);
                return;
            }
            // With both blocks loaded, a vanilla FIVE without the replacement caps is held at
            // FOUR.
            if (t == 5) {
                cir.setReturnValue(AltarTier.FOUR);
                return;
            }
        }

        // ---- T4 acceptance: Neptunium on GLOWSTONE list, everything else per-tier ----
        if (t == 2 || t == 3 || t == 4) {
            // A vanilla FOUR is held to the same Neptunium caps as a TWO or THREE.
            if (DDSS2_NEPTUNIUM != null && ddss2$t4OKWithNeptuniumT3Caps(world, altarPos)) {
                cir.setReturnValue(AltarTier.FOUR);
                return;
            }
        }

        // Without this block the T3 rules below cannot apply, and the vanilla tier stands.
        if (DDSS2_NEPTUNIUM == null) return;

        if (t == 2) {
            // A TWO is raised to THREE only when every non-glowstone T3 component is in place and
            // all T3 cap positions hold DDSS2_NEPTUNIUM.
            boolean othersOK = ddss2$othersOK(world, altarPos, AltarTier.THREE, ComponentType.GLOWSTONE);
            boolean capsOK   = ddss2$capsMatch(world, altarPos, DDSS2_T3_CAP_OFFSETS, DDSS2_NEPTUNIUM);
            if (othersOK && capsOK) {
                cir.setReturnValue(AltarTier.THREE);
                return;
            }
        } else if (t == 3 || t == 4) {
            // While DDSS2_NEPTUNIUM exists, a THREE or FOUR whose cap positions don't all hold it is
            // lowered to TWO.
            if (!ddss2$capsMatch(world, altarPos, DDSS2_T3_CAP_OFFSETS, DDSS2_NEPTUNIUM)) {
                cir.setReturnValue(AltarTier.TWO);
                return;
            }
        }
    }

    // T4 requirement: all T4 components satisfied except the T3 GLOWSTONE positions — those must be Neptunium blocks
    private static boolean ddss2$t4OKWithNeptuniumT3Caps(World world, BlockPos altarPos) {
        List<AltarComponent> comps = AltarTier.FOUR.getAltarComponents();
        // An empty component list counts as failure, not as a complete altar.
        if (comps == null || comps.isEmpty() || DDSS2_NEPTUNIUM == null) return false;

        List<BlockState> bloodstoneValid = BloodMagicAPI.INSTANCE.getComponentStates(ComponentType.BLOODSTONE);

        for (AltarComponent c : comps) {
            ComponentType type = c.getComponent();
            BlockPos rel = c.getOffset();
            // Component offsets are relative to the altar position.
            BlockPos p = altarPos.func_177982_a(rel.func_177958_n(), rel.func_177956_o(), rel.func_177952_p());
            BlockState st = world.func_180495_p(p);

            // NOTAIR component (must be neither air nor liquid)
            if (type == ComponentType.NOTAIR) {
                Material m = st.func_185904_a();
                if (m != Material.field_151579_a && !m.func_76224_d()) continue;
                return false;
            }

            // Our special rule: GLOWSTONE T3 cap positions must be Neptunium when we're building T4
            if (type == ComponentType.GLOWSTONE && DDSS2_T3_CAP_SET.contains(rel)) {
                // Matching by registry name accepts any state of the block, while the general case
                // below needs an exact listed state.
                boolean ok = Objects.equals(st.func_177230_c().getRegistryName(), DDSS2_NEPTUNIUM.getRegistryName());
                if (!ok) return false;
                continue;
            }

            // T4 BLOODSTONE cap positions must hold a valid bloodstone state
            if (type == ComponentType.BLOODSTONE && DDSS2_T4_CAP_SET.contains(rel)) {
                if (bloodstoneValid != null && bloodstoneValid.contains(st)) continue;
                return false;
            }

            // General case
            List<BlockState> valid = BloodMagicAPI.INSTANCE.getComponentStates(type);
            // A type with no registered states fails the whole check.
            if (valid == null || !valid.contains(st)) return false;
        }
        return true;
    }

    // T5 requirement via ATM: all T5 components satisfied except
    //  - BEACON positions in T5 cap list → must be ATM Unobtainium
    //  - GLOWSTONE positions in T3 cap list → must be Neptunium
    //  - BLOODSTONE positions in T4 cap list → must be a valid bloodstone state
    private static boolean ddss2$t5OKWithNeptuniumT3CapsAndATM(World world, BlockPos altarPos) {
        List<AltarComponent> comps = AltarTier.FIVE.getAltarComponents();
        if (comps == null || comps.isEmpty() || DDSS2_NEPTUNIUM == null || DDSS2_ATM == null) return false;

        List<BlockState> bloodstoneValid = BloodMagicAPI.INSTANCE.getComponentStates(ComponentType.BLOODSTONE);

        for (AltarComponent c : comps) {
            ComponentType type = c.getComponent();
            BlockPos rel = c.getOffset();
            BlockPos p = altarPos.func_177982_a(rel.func_177958_n(), rel.func_177956_o(), rel.func_177952_p());
            BlockState st = world.func_180495_p(p);

            if (type == ComponentType.NOTAIR) {
                Material m = st.func_185904_a();
                if (m != Material.field_151579_a && !m.func_76224_d()) continue;
                return false;
            }

            // GLOWSTONE positions outside the T3 cap set fall through to the general case.
            if (type == ComponentType.GLOWSTONE && DDSS2_T3_CAP_SET.contains(rel)) {
                boolean ok = Objects.equals(st.func_177230_c().getRegistryName(), DDSS2_NEPTUNIUM.getRegistryName());
                if (!ok) return false;
                continue;
            }

            if (type == ComponentType.BLOODSTONE && DDSS2_T4_CAP_SET.contains(rel)) {
                if (bloodstoneValid != null && bloodstoneValid.contains(st)) continue;
                return false;
            }

            // Every T5 BEACON offset is in this list by construction, so each beacon position must
            // hold DDSS2_ATM.
            if (type == ComponentType.BEACON && DDSS2_T5_CAP_OFFSETS.contains(rel)) {
                boolean ok = Objects.equals(st.func_177230_c().getRegistryName(), DDSS2_ATM.getRegistryName());
                if (!ok) return false;
                continue;
            }

            List<BlockState> valid = BloodMagicAPI.INSTANCE.getComponentStates(type);
            if (valid == null || !valid.contains(st)) return false;
        }
        return true;
    }

    // Validate all vanilla components for a tier except one type (the caps we allow/disallow specially)
    private static boolean ddss2$othersOK(World world, BlockPos altarPos, AltarTier tier, ComponentType capTypeToIgnore) {
        List<AltarComponent> comps = tier.getAltarComponents();
        // An empty list fails here too, so a tier without components is never accepted.
        if (comps == null || comps.isEmpty()) return false;

        for (AltarComponent c : comps) {
            // Null entries are skipped rather than failing the check.
            if (c == null) continue;
            // Every component of this type is skipped, not just the cap positions.
            if (c.getComponent() == capTypeToIgnore) continue;

            BlockPos p = altarPos.func_177982_a(c.getOffset().func_177958_n(), c.getOffset().func_177956_o(),
                    c.getOffset().func_177952_p());
            BlockState st = world.func_180495_p(p);

            if (c.getComponent() == ComponentType.NOTAIR) {
                Material m = st.func_185904_a();
                boolean ok = (m != Material.field_151579_a && !m.func_76224_d());
                if (!ok) return false;
                continue;
            }

            List<BlockState> valid = BloodMagicAPI.INSTANCE.getComponentStates(c.getComponent());
            if (valid == null || !valid.contains(st)) return false;
        }
        return true;
    }

    private static boolean ddss2$capsMatch(World world, BlockPos altarPos, List<BlockPos> rels, Block required) {
        // Null or empty offsets fail, so a tier with no such positions can never match.
        if (rels == null || rels.isEmpty() || required == null) return false;
        for (BlockPos rel : rels) {
            BlockPos p = altarPos.func_177982_a(rel.func_177958_n(), rel.func_177956_o(), rel.func_177952_p());
            Block actual = world.func_180495_p(p).func_177230_c();
            // Compares registry names, so the block state is ignored.
            boolean ok = Objects.equals(actual.getRegistryName(), required.getRegistryName());
            if (!ok) return false;
        }
        return true;
    }
}

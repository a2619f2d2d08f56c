package dev.fennotro.client;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.block.material.Material;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.registries.ForgeRegistries;

import vazkii.patchouli.api.IMultiblock;
import vazkii.patchouli.api.PatchouliAPI;

import wayoftime.bloodmagic.altar.AltarComponent;
import wayoftime.bloodmagic.altar.AltarTier;
import wayoftime.bloodmagic.altar.ComponentType;
import wayoftime.bloodmagic.common.block.BloodMagicBlocks;
import wayoftime.bloodmagic.impl.BloodMagicAPI;

/**
 * Runs once, on the mod bus, during client setup only.
 */
@Mod.EventBusSubscriber(modid = "ddss2_patcher", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class DDSS2PatchouliAltars
{
    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent e)
    {
        ResourceLocation neptuniumId = new ResourceLocation("aquaculture:neptunium_block");
        ResourceLocation atmId = new ResourceLocation("allthemodium:unobtainium_block");
        // An unregistered id gets air from the block registry, so it is taken as null.
        Block neptunium = ForgeRegistries.BLOCKS.containsKey(neptuniumId) ? ForgeRegistries.BLOCKS.getValue(neptuniumId) : null;
        Block atm = ForgeRegistries.BLOCKS.containsKey(atmId) ? ForgeRegistries.BLOCKS.getValue(atmId) : null;
        // Without the neptunium block no altar is overridden. A null atm is allowed: tier five then
        // keeps beacon matching for 'B'.
        if (neptunium == null) return;

        // Precompute the T3 glowstone offsets so T4/T5 can reuse the same crown.
        Set<BlockPos> t3CapOffsets = getT3CapOffsets();

        // Tiers three and four pass null for capT5, so their 'B' cells match the API's beacon
        // states.
        overrideAltar(AltarTier.THREE, new ResourceLocation("bloodmagic", "altar_three_custom"), neptunium, null, t3CapOffsets);
        overrideAltar(AltarTier.FOUR, new ResourceLocation("bloodmagic", "altar_four_custom"), neptunium, null, t3CapOffsets);
        overrideAltar(AltarTier.FIVE, new ResourceLocation("bloodmagic", "altar_five_custom"), neptunium, atm, t3CapOffsets);
    }

    /** Read T3 GLOWSTONE component offsets from the API so we can overlay them in higher tiers. */
    private static Set<BlockPos> getT3CapOffsets()
    {
        // Empty if tier three lists no glowstone components; the overlay then adds nothing.
        Set<BlockPos> set = new HashSet<>();
        for (AltarComponent c : AltarTier.THREE.getAltarComponents())
            if (c.getComponent() == ComponentType.GLOWSTONE)
                set.add(c.getOffset());
        return set;
    }

    /**
     * Build Patchouli multiblock for a Blood Magic altar tier.
     * Layers are aligned with Y top→bottom inside the pattern.
     * Root '0' stays at its tier's relative position.
     *
     * For T4/T5, we additionally overlay the T3 glowstone ring from {@code t3CapOverlay}
     * if no component is defined at that position (keeps visuals consistent).
     */
    private static void overrideAltar(AltarTier tier, ResourceLocation id, Block capT3, Block capT5, Set<BlockPos> t3CapOverlay)
    {
        PatchouliAPI.IPatchouliAPI api = PatchouliAPI.get();

        // Pattern (top→bottom; '_' = air) with the root '0'
        PatternGrid grid = buildPatternWithOverlay(tier, t3CapOverlay);

        // Live predicates from Blood Magic
        List<BlockState> runeStates = BloodMagicAPI.INSTANCE.getComponentStates(ComponentType.BLOODRUNE);
        // The first listed state is only the display block. Matching still uses the full list, so
        // an empty list means no block satisfies 'R'.
        BlockState runeDisplay = !runeStates.isEmpty() ? runeStates.get(0)
                : BloodMagicBlocks.BLANK_RUNE.get().func_176223_P();
        List<BlockState> glowStates = BloodMagicAPI.INSTANCE.getComponentStates(ComponentType.GLOWSTONE);
        BlockState glowDisplay = !glowStates.isEmpty() ? glowStates.get(0) : Blocks.field_150426_aN.func_176223_P();
        List<BlockState> bloodstoneStates = BloodMagicAPI.INSTANCE.getComponentStates(ComponentType.BLOODSTONE);
        BlockState bloodstoneDisplay = !bloodstoneStates.isEmpty() ? bloodstoneStates.get(0)
                : Blocks.field_196817_hS.func_176223_P();

        List<BlockState> beaconStates = BloodMagicAPI.INSTANCE.getComponentStates(ComponentType.BEACON);
        BlockState beaconDisplay = !beaconStates.isEmpty() ? beaconStates.get(0) : Blocks.field_150461_bJ.func_176223_P();
        List<BlockState> crystalStates = BloodMagicAPI.INSTANCE.getComponentStates(ComponentType.CRYSTAL);
        BlockState crystalDisplay = !crystalStates.isEmpty() ? crystalStates.get(0) : Blocks.field_180398_cJ.func_176223_P();

        Block altarBlock = BloodMagicBlocks.BLOOD_ALTAR.get();

        // 'G' and 'B' have two modes. With a cap block given, any state of that block matches.
        // Without one, only the exact states the API lists for that component match.
        IMultiblock multiblock = api.makeMultiblock(
                grid.layers, // Patchouli treats first entry as TOP layer/row
                new Object[] { '0', altarBlock, // root '0' must match tier offset
                        'R', api.predicateMatcher(runeDisplay.func_177230_c(), runeStates::contains), // rune ring
                        'P', api.predicateMatcher(Blocks.field_196696_di, s -> s.func_185904_a() != Material.field_151579_a && !s.func_185904_a().func_76224_d()), // no-air
                        'G', api.predicateMatcher(capT3 != null ? capT3 : glowDisplay.func_177230_c(), // crown → capT3 block
                                s -> capT3 != null ? s.func_177230_c() == capT3 : glowStates.contains(s)), 'S', api.predicateMatcher(bloodstoneDisplay.func_177230_c(), bloodstoneStates::contains), 'B', api.predicateMatcher(capT5 != null ? capT5 : beaconDisplay.func_177230_c(), // T5 top → unobtainium
                                s -> capT5 != null ? s.func_177230_c() == capT5 : beaconStates.contains(s)), 'C', api.predicateMatcher(crystalDisplay.func_177230_c(), crystalStates::contains), // crystal row
                        '_', Blocks.field_150350_a // air
                } );

        // Shift every tier except T1 up by one.
        int shiftY = tier == AltarTier.ONE ? 0 : 1;
        multiblock.offset(0, shiftY, 0);

        api.registerMultiblock(id, multiblock);
    }

    /**
     * Holder for the pattern layers.
     */
    private static final class PatternGrid
    {
        final String[][] layers;

        PatternGrid(String[][] layers)
        {
            this.layers = layers;
        }
    }

    /**
     * Build pattern from the API, with an optional overlay that mirrors the T3 glowstone ring for T4/T5.
     * If no component is defined at an overlay offset, we place 'G' at that position.
     */
    private static PatternGrid buildPatternWithOverlay(AltarTier tier, Set<BlockPos> t3CapOverlay)
    {
        // Bounds of the real tier pattern
        List<AltarComponent> comps = new ArrayList<>(tier.getAltarComponents());
        // Bounds start at zero, so the root at 0,0,0 always lies inside the grid even when every
        // component sits on one side of it.
        int minX = 0, maxX = 0, minY = 0, maxY = 0, minZ = 0, maxZ = 0;
        for (AltarComponent c : comps)
        {
            BlockPos o = c.getOffset();
            minX = Math.min(minX, o.func_177958_n());
            maxX = Math.max(maxX, o.func_177958_n());
            minY = Math.min(minY, o.func_177956_o());
            maxY = Math.max(maxY, o.func_177956_o());
            minZ = Math.min(minZ, o.func_177952_p());
            maxZ = Math.max(maxZ, o.func_177952_p());
        }

        // Example: y offsets from -1 to 2 give 4 layers, and x offsets from -3 to 3 give 7 rows
        // per layer. Each row string spans Z.
        int yLayers = (1 + (maxY - minY));
        int xCols = (1 + (maxX - minX));
        String[][] pattern = new String[yLayers][xCols];

        // Optional overlay: T4/T5 get the T3 crown
        boolean overlayT3 = tier.ordinal() >= AltarTier.FOUR.ordinal();

        // Top → bottom, -X → +X, -Z → +Z
        for (int y = maxY; y >= minY; y--)
        {
            for (int x = minX; x <= maxX; x++)
            {
                StringBuilder row = new StringBuilder();
                for (int z = minZ; z <= maxZ; z++)
                {
                    char ch = '_';
                    BlockPos p = new BlockPos(x, y, z);

                    // The root is forced to '0' even if a component is listed at the origin.
                    if (x == 0 && y == 0 && z == 0)
                    {
                        ch = '0'; // always the tier root
                    }
                    else
                    {
                        ComponentType type = null;
                        // Linear scan per cell; if two components share an offset, the first one
                        // listed decides the character.
                        for (AltarComponent c : comps)
                            if (c.getOffset().equals(p))
                            {
                                type = c.getComponent();
                                break;
                            }

                        if (type != null)
                            switch (type)
                            {
                                case BLOODRUNE :
                                    ch = 'R';
                                    break;
                                case NOTAIR :
                                    ch = 'P';
                                    break;
                                case GLOWSTONE :
                                    ch = 'G';
                                    break;
                                case BLOODSTONE :
                                    ch = 'S';
                                    break;
                                case BEACON :
                                    ch = 'B';
                                    break;
                                case CRYSTAL :
                                    ch = 'C';
                                    break;
                                default :
                                    ch = '_';
                                    break;
                            }
                    }

                    // The overlay only fills cells that would otherwise be air and that lie inside
                    // this tier's bounds. Crown offsets outside those bounds are dropped.
                    if (overlayT3 && ch == '_')
                    {
                        // place the T3 crown where no component is defined
                        if (t3CapOverlay.contains(p))
                        {
                            ch = 'G';
                        }
                    }

                    row.append(ch);
                }

                // Example: with maxY 2 and minY -1, y = 2 lands in layer 0 and y = -1 lands in
                // layer 3.
                pattern[maxY - y][x - minX] = row.toString();
            }
        }

        return new PatternGrid(pattern);
    }
}

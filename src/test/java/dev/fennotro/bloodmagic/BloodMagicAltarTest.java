/*
 * Tests the altar tier rules, the Patchouli multiblocks added at client setup, and an orb-mode
 * comparator signal. The static block rebuilds each tier's component list as a growing prefix of
 * AT and TYPES: tier TWO needs the rune, and each higher tier adds the next position. Tiers three
 * to five count only when NEPTUNIUM or UNOBTAINIUM sits at the cap positions, and only while NEP
 * is registered. setUp registers both blocks and resets AltarUtil's DDSS2_INIT flag, and teardown
 * removes the blocks. Some tests drop NEP first to see the altar rules apply without it.
 */
package dev.fennotro.bloodmagic;

import static org.junit.jupiter.api.Assertions.*;
import static wayoftime.bloodmagic.altar.AltarTier.*;
import static wayoftime.bloodmagic.altar.ComponentType.*;

import java.lang.reflect.Field;
import java.util.UUID;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import stubhost.ModLoader;
import vazkii.patchouli.api.IMultiblock;
import vazkii.patchouli.api.PatchouliAPI;
import wayoftime.bloodmagic.altar.AltarComponent;
import wayoftime.bloodmagic.altar.AltarTier;
import wayoftime.bloodmagic.altar.AltarUtil;
import wayoftime.bloodmagic.altar.BloodAltar;
import wayoftime.bloodmagic.altar.ComponentType;
import wayoftime.bloodmagic.common.item.BloodOrb;
import wayoftime.bloodmagic.common.item.IBindable;
import wayoftime.bloodmagic.common.item.IBloodOrb;
import wayoftime.bloodmagic.core.data.Binding;
import wayoftime.bloodmagic.impl.BloodMagicAPI;
import wayoftime.bloodmagic.tile.TileAltar;
import wayoftime.bloodmagic.util.helper.NetworkHelper;

class BloodMagicAltarTest {
    static final ResourceLocation NEP = new ResourceLocation("aquaculture:neptunium_block"),
            UNO = new ResourceLocation("allthemodium:unobtainium_block");
    static final Block NEPTUNIUM = new Block(), UNOBTAINIUM = new Block();
    /**
     * Each state call makes a fresh block and registers its default state with the API as the
     * given component type.
     */
    static final BlockState N = NEPTUNIUM.func_176223_P(), U = UNOBTAINIUM.func_176223_P(), RUNE = state(BLOODRUNE),
            GLOW = state(GLOWSTONE), STONE = state(BLOODSTONE), BEACON_S = state(BEACON);
    // rune, glowstone cap, bloodstone cap, beacon cap
    static final BlockPos[] AT = { new BlockPos(1, -1, 0), new BlockPos(2, 1, 0), new BlockPos(1, 1, 0), new BlockPos(0, 2, 0) };
    /**
     * Parallel to AT: TYPES[i] is the component expected at AT[i].
     */
    static final ComponentType[] TYPES = { BLOODRUNE, GLOWSTONE, BLOODSTONE, BEACON };

    static {
        ModLoader.load();
        AltarTier[] tiers = { TWO, THREE, FOUR, FIVE };
        for (int t = 0; t < 4; t++) {
            // Clearing first makes each tier depend only on the positions added below.
            tiers[t].getAltarComponents().clear();
            // Tier index t gets components 0 to t; for example FOUR (t = 2) needs the rune, the
            // glowstone cap and the bloodstone cap.
            for (int i = 0; i <= t; i++) tiers[t].getAltarComponents().add(new AltarComponent(AT[i], TYPES[i]));
        }
    }

    static BlockState state(ComponentType type) {
        BlockState s = new Block().func_176223_P();
        BloodMagicAPI.INSTANCE.registerAltarComponent(s, type);
        return s;
    }

    @BeforeEach
    void setUp() throws Exception {
        ForgeRegistries.BLOCKS.register(NEP, NEPTUNIUM);
        ForgeRegistries.BLOCKS.register(UNO, UNOBTAINIUM);
        Field init = AltarUtil.class.getDeclaredField("DDSS2_INIT"); // the mixin's lookup cache
        init.setAccessible(true);
        // Setting the flag to false before each test makes the next lookup start fresh instead of
        // reusing what an earlier test found.
        init.set(null, false);
    }

    @AfterEach
    void unregister() {
        drop(NEP);
        drop(UNO);
    }

    static void drop(ResourceLocation id) { ((ForgeRegistry<Block>) ForgeRegistries.BLOCKS).remove(id); }

    /** Tier of an altar at the origin with the given states at the rune, glowstone, bloodstone and beacon spots. */
    static AltarTier tier(BlockState... at) {
        World w = new World();
        // A null entry leaves its spot empty; states are placed in the order rune, glowstone,
        // bloodstone, beacon.
        for (int i = 0; i < at.length; i++) if (at[i] != null) w.func_180501_a(AT[i], at[i], 3);
        return AltarUtil.getTier(w, BlockPos.field_177992_a);
    }

    @Test
    void clientSetupRegistersCustomAltarMultiblocks() {
        FMLJavaModLoadingContext.get().getModEventBus().post(new FMLClientSetupEvent());
        PatchouliAPI.IPatchouliAPI api = PatchouliAPI.get();
        IMultiblock three = api.getMultiblock(new ResourceLocation("bloodmagic:altar_three_custom"));
        // The tier-three pattern is compared row by row, and all three custom tiers use a Y offset
        // of 1.
        assertArrayEquals(new String[][] { { "_", "_", "G" }, { "0", "_", "_" }, { "_", "R", "_" } }, three.getPattern());
        assertEquals(1, three.getOffsetY());
        assertEquals(1, api.getMultiblock(new ResourceLocation("bloodmagic:altar_four_custom")).getOffsetY());
        assertEquals(1, api.getMultiblock(new ResourceLocation("bloodmagic:altar_five_custom")).getOffsetY());
    }

    @Test
    void clientSetupWithoutNeptuniumRegistersNothing() {
        drop(NEP);
        // Without neptunium registered, client setup adds no multiblock at all.
        int before = PatchouliAPI.get().getMultiblocks().size();
        FMLJavaModLoadingContext.get().getModEventBus().post(new FMLClientSetupEvent());
        assertEquals(before, PatchouliAPI.get().getMultiblocks().size());
    }

    @Test
    void tierThreeAndFourNeedNeptuniumCaps() {
        // Rune plus N at the glowstone spot gives THREE. Plain glowstone there stays TWO, even
        // with a bloodstone cap added.
        assertEquals(THREE, tier(RUNE, N));
        assertEquals(TWO, tier(RUNE, GLOW));
        assertEquals(TWO, tier(RUNE, GLOW, STONE));
    }

    @Test
    void noTierStaysNoTier() {
        // A null world yields a null tier.
        assertNull(AltarUtil.getTier(null, BlockPos.field_177992_a));
    }

    @Test
    void neptuniumAndBloodstoneCapsMakeTierFour() {
        assertEquals(FOUR, tier(RUNE, N, STONE));
    }

    @Test
    void withoutNeptuniumTheStructuresTierStands() {
        drop(NEP);
        assertEquals(TWO, tier(RUNE));
        // With NEP dropped, the rebuilt tier lists apply as they are: N counts for nothing, and
        // GLOW at its spot gives THREE.
        assertEquals(TWO, tier(RUNE, N, STONE));
        assertEquals(THREE, tier(RUNE, GLOW));
    }

    @Test
    void tierFiveNeedsUnobtainiumBeacons() {
        assertEquals(FIVE, tier(RUNE, N, STONE, U));
        // UNOBTAINIUM takes the beacon spot, so the regular beacon state tops out at FOUR.
        assertEquals(FOUR, tier(RUNE, GLOW, STONE, BEACON_S));
    }

    @Test
    void tierFiveNeedsEveryOtherComponentInItsListedStates() {
        // Without the rune, even the full custom cap set falls to ONE.
        assertEquals(ONE, tier(null, N, STONE, U));
    }

    static class Orb extends Item implements IBloodOrb, IBindable {
        final Binding binding;
        Orb(Binding binding) { super(new Item.Properties()); this.binding = binding; }
        public BloodOrb getOrb(ItemStack s) { return new BloodOrb("orb", 1, 10000); }
        public Binding getBinding(ItemStack s) { return binding; }
    }

    /**
     * Puts an orb bound to binding in the tile's slot 0 and returns the tile's altar.
     */
    static BloodAltar altar(Binding binding) {
        TileAltar tile = new TileAltar();
        tile.func_70299_a(0, new ItemStack(new Orb(binding)));
        return tile.getBloodAltar();
    }

    @Test
    void orbModeSignalIsTheNetworksFillClamped() {
        UUID id = UUID.randomUUID();
        BloodAltar a = altar(new Binding(id, "p"));
        a.setFluidAmount(4);
        a.setCapacity(10);
        NetworkHelper.getSoulNetwork(id).setCurrentEssence(5000);
        // Mode 1 scales the network essence against the orb capacity of 10000: 5000 gives
        // floor(7.5) = 7, and 30000 would give 45 but is clamped to 15. Mode 0 uses the fluid
        // instead: 4 of 10 gives 6.
        assertEquals(7, a.getAnalogSignalStrength(1));
        NetworkHelper.getSoulNetwork(id).setCurrentEssence(30000);
        assertEquals(15, a.getAnalogSignalStrength(1));
        assertEquals(6, a.getAnalogSignalStrength(0));
    }

    @Test
    void orbModeSignalIsZeroWithoutAltarTileOrBinding() {
        // A missing tile and a null binding both give 0.
        assertEquals(0, new BloodAltar(null).getAnalogSignalStrength(1));
        assertEquals(0, altar(null).getAnalogSignalStrength(1));
    }
}

/*
 * Tests BetterEnd's handling of the stored portal position and its changes to End spikes. The
 * GeneratorOptions values and the "portal" entry in the betterendforge root tag are global, so
 * each test first removes the tag entry, and afterwards the position is reset to ZERO and both
 * flags to true. fight builds a dragon fight with a given portal position and a given stored
 * position. podium runs the podium feature at (0,64,0). spike builds an obsidian column at x 40
 * and then generates one spike there.
 */
package dev.fennotro.end;

import static mod.beethoven92.betterendforge.common.world.generator.GeneratorOptions.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Random;
import mod.beethoven92.betterendforge.common.util.WorldDataAPI;
import net.minecraft.block.*;
import net.minecraft.entity.item.EnderCrystalEntity;
import net.minecraft.nbt.*;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IServerWorld;
import net.minecraft.world.end.*;
import net.minecraft.world.gen.WorldGenRegion;
import net.minecraft.world.gen.feature.*;
import net.minecraft.world.server.ServerWorld;
import org.junit.jupiter.api.*;
import stubhost.ModLoader;

class EndPortalAndPillarTest {
    /**
     * A new block that carries the end_portal registry name; the tests place it wherever a portal
     * block is needed.
     */
    static final Block PORTAL = new Block().setRegistryName(new ResourceLocation("minecraft", "end_portal"));
    static final Block OBSIDIAN = Blocks.field_150343_Z, BEDROCK = Blocks.field_150357_h;
    static final BlockPos ZERO = BlockPos.field_177992_a, P = new BlockPos(3, 65, -2), FAR = new BlockPos(100, 64, 100);
    final ServerWorld world = new ServerWorld();
    final CompoundNBT root = WorldDataAPI.getRootTag("betterendforge");

    @BeforeAll static void load() { ModLoader.load(); }
    @BeforeEach void clean() { root.func_82580_o("portal"); }
    /**
     * setHasPortal(false) in fight and setReplacePortal(false) in one test would otherwise carry
     * over into later tests.
     */
    @AfterEach void restore() { setPortalPos(ZERO); setHasPortal(true); setReplacePortal(true); }

    void put(Block b, int x, int y, int z) { world.func_180501_a(new BlockPos(x, y, z), b.func_176223_P(), 3); }
    Block at(int x, int y, int z) { return world.func_180495_p(new BlockPos(x, y, z)).func_177230_c(); }

    DragonFightManager fight(BlockPos portal, BlockPos options) {
        setHasPortal(false); // keeps the podium hook out of the dragon fight
        setPortalPos(options);
        DragonFightManager f = new DragonFightManager(world);
        f.setPortalPosition(portal);
        return f;
    }

    @Test void dragonDeathForgetsGhostPortal() {
        // The fight knows a portal at (0,64,0), but no portal block exists there, so the stored
        // position ends at ZERO.
        fight(new BlockPos(0, 64, 0), ZERO).func_186095_i(null);
        assertEquals(ZERO, getPortalPos());
    }

    @Test void dragonDeathWithoutPortalPosChangesNothing() {
        put(PORTAL, 3, 65, -2);
        // A fight with no portal position leaves the stored P alone, even with a portal block
        // present.
        fight(null, P).func_186095_i(null);
        assertEquals(P, getPortalPos());
    }

    @Test void staleOptionsPosIsReplacedByPortalFoundNearOrigin() {
        put(PORTAL, 3, 65, -2);
        DragonFightManager f = fight(null, FAR);
        f.setPreviouslyKilled(true);
        // After a previous kill, the stale FAR is replaced by the portal block found at P near the
        // origin.
        f.func_186106_e();
        assertEquals(P, getPortalPos());
        f.setRespawnStage(DragonSpawnState.START);
        setPortalPos(FAR);
        // Once the respawn stage is START, FAR is kept and no new search replaces it.
        f.func_186106_e();
        assertEquals(FAR, getPortalPos());
    }

    boolean podium(BlockPos stored) {
        setPortalPos(stored);
        return new EndPodiumFeature().func_241855_a(world, null, new Random(), new BlockPos(0, 64, 0), null);
    }

    @Test void podiumKeepsLowestPortalPlaneOnly() {
        // A full 3x3 portal plane on bedrock at y 60, plus a stray portal at (0,62,0) above it.
        for (int x = -1; x <= 1; x++) for (int z = -1; z <= 1; z++) { put(BEDROCK, x, 59, z); put(PORTAL, x, 60, z); }
        put(PORTAL, 0, 62, 0);
        assertTrue(podium(ZERO));
        assertSame(Blocks.field_150350_a, at(0, 62, 0));
        assertSame(Blocks.field_150350_a, at(0, 64, 0));
        assertEquals(new BlockPos(0, 60, 0), getPortalPos());
        // The kept position is written to the tag in the NBTUtil form, not just to the in-memory
        // option.
        assertEquals(NBTUtil.func_186859_a(getPortalPos()), root.get("portal"));
    }

    @Test void podiumWithoutPlaneOfFourResetsStalePos() {
        // Only three portal blocks in a row at z 5, which is short of a plane of four.
        for (int x = 4; x <= 6; x++) { put(BEDROCK, x, 59, 5); put(PORTAL, x, 60, 5); }
        assertTrue(podium(new BlockPos(5, 60, 5)));
        // (0,64,0) still holds bedrock, and the stored (5,60,5) is reset to ZERO and saved.
        assertSame(BEDROCK, at(0, 64, 0));
        assertEquals(ZERO, getPortalPos());
        assertEquals(NBTUtil.func_186859_a(ZERO), root.get("portal"));
    }

    @Test void podiumHookIdleWithoutReplacePortal() {
        setReplacePortal(false);
        podium(FAR);
        assertEquals(FAR, getPortalPos());
    }

    final EndSpikeFeature.EndSpike spike = new EndSpikeFeature.EndSpike(40, 0, 2, 100);

    void spike(int from, int to) { spike(from, to, world); }

    void spike(int from, int to, IServerWorld in) {
        for (int y = from; y <= to; y++) put(OBSIDIAN, 40, y, 0);
        // The config passes true and a beam target of (0,128,0), which the restored crystal is
        // expected to carry.
        new EndSpikeFeature().func_241859_a(in, new Random(), new EndSpikeFeatureConfig(true, new BlockPos(0, 128, 0)), spike);
    }

    @Test void spikeSkippedOverPillar() {
        spike(90, 100);
        // A column from 90 to 100 stops the spike: (40,70,0) stays air.
        assertSame(Blocks.field_150350_a, at(40, 70, 0));
    }

    @Test void oneCrystalRestoredAbovePillarBedrock() {
        put(BEDROCK, 40, 101, 0);
        // The first run goes through a WorldGenRegion over the same world and adds one crystal.
        spike(90, 100, new WorldGenRegion(world));
        assertEquals(1, world.getEntities().size());
        // With from > to no obsidian is added. A second run still leaves one entity, so no second
        // crystal appears.
        spike(1, 0);
        assertEquals(1, world.getEntities().size());
        EnderCrystalEntity c = (EnderCrystalEntity) world.getEntities().get(0);
        // The crystal stands at block centre (40.5, 0.5) one block above the bedrock at y 101, at
        // y 102.
        assertArrayEquals(new double[] {40.5, 102, 0.5}, new double[] {c.func_226277_ct_(), c.func_226278_cu_(), c.func_226281_cx_()});
        assertEquals(new BlockPos(0, 128, 0), c.getBeamTarget());
        assertTrue(c.func_190530_aW());
    }

    @Test void singleObsidianLeavesVanillaSpike() {
        // One block of obsidian is not enough to count as a pillar, so the spike is built and no
        // crystal is added.
        spike(90, 90);
        assertSame(OBSIDIAN, at(40, 70, 0));
        assertTrue(world.getEntities().isEmpty());
    }
}

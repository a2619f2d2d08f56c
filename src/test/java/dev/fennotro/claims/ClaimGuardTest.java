/*
 * Checks that claim guards keep special endermen, special creepers and tiny TNT from changing
 * blocks in claimed chunks. Before each test a fresh ClaimedChunkManager claims three chunks and
 * replaces the global manager, and the previous manager is restored afterwards. places and takes
 * run one tick of an enderman goal at a block position and report whether a block moved. The
 * creeper and TNT tests read health, block states, explosions, level events and sounds back from
 * the ServerWorld.
 */
package dev.fennotro.claims;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Collections;

import org.junit.jupiter.api.*;

import appeng.entity.TinyTNTPrimedEntity;
import dev.ftb.mods.ftbchunks.data.*;
import dev.ftb.mods.ftblibrary.math.ChunkDimPos;
import fathertoast.specialmobs.common.entity.creeper.*;
import fathertoast.specialmobs.common.entity.enderman._SpecialEndermanEntity;
import net.minecraft.block.*;
import net.minecraft.entity.monster.EndermanEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.*;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.registries.ForgeRegistries;
import stubhost.ModLoader;

class ClaimGuardTest {
    static final BlockState STONE = Blocks.field_196696_di.func_176223_P();
    static final Block GRAVEL;
    static {
        ModLoader.load();
        ResourceLocation id = new ResourceLocation("minecraft", "gravel");
        // Gravel may already be registered by another class, so the registered block is reused and
        // the later identity checks compare against it.
        if (!ForgeRegistries.BLOCKS.containsKey(id)) ForgeRegistries.BLOCKS.register(id, new Block());
        GRAVEL = ForgeRegistries.BLOCKS.getValue(id);
    }
    final ServerWorld w = new ServerWorld();
    final World client = new World(World.field_234918_g_, true);
    ClaimedChunkManager prior;

    @BeforeEach void claim() {
        prior = FTBChunksAPI.getManager();
        ClaimedChunkManager m = new ClaimedChunkManager();
        // These are chunk coordinates, block coordinate >> 4. Block (37, -1) lies in chunk (2,
        // -1), block (8, 8) in (0, 0), and block (37.5, 5.5) in (2, 0).
        for (int[] c : new int[][] {{2, -1}, {0, 0}, {2, 0}}) m.claim(new ChunkDimPos(World.field_234918_g_, c[0], c[1]), "team");
        FTBChunksAPI.setManager(m);
    }

    @AfterEach void unclaim() { FTBChunksAPI.setManager(prior); }

    /**
     * A placement counts as done when the carried block is gone after one tick.
     */
    static boolean places(EndermanEntity e, int x, int z) {
        e.func_70107_b(x, 64, z);
        e.setCarriedBlock(STONE);
        new EndermanEntity.PlaceBlockGoal(e).tick();
        return e.getCarriedBlock() == null;
    }

    static boolean takes(EndermanEntity e, int x, int z) {
        e.func_70107_b(x, 64, z);
        // Puts STONE directly below the enderman so the take goal has a block to grab.
        e.field_70170_p.func_180501_a(new BlockPos(x, 63, z), STONE, 3);
        new EndermanEntity.TakeBlockGoal(e).tick();
        return e.getCarriedBlock() != null;
    }

    PlayerEntity player(double x, double z) {
        PlayerEntity p = new PlayerEntity(w, null);
        p.func_70107_b(x, 64, z);
        w.func_217376_c(p);
        return p;
    }

    @Test void specialEndermanPlacesNothingInClaims() {
        // Block (37, -1) is in claimed chunk (2, -1), while (-1, 5) lies in unclaimed chunk (-1,
        // 0).
        assertFalse(places(new _SpecialEndermanEntity(w), 37, -1));
        assertTrue(places(new _SpecialEndermanEntity(w), -1, 5));
    }

    @Test void specialEndermanTakesNothingInClaims() {
        assertFalse(takes(new _SpecialEndermanEntity(w), 37, -1));
        assertTrue(takes(new _SpecialEndermanEntity(w), -17, 5));
    }

    @Test void specialCreeperBlastsAreDefusedInClaims() {
        // near stands 3 blocks from the blast at (8, 8) and loses 7.5 health to each of the five
        // creepers. far stands about 7 blocks off and is untouched.
        PlayerEntity near = player(8, 11), far = player(12.95, 12.95);
        for (_SpecialCreeperEntity c : new _SpecialCreeperEntity[] {new GravelCreeperEntity(w), new DirtCreeperEntity(w),
                new SnowCreeperEntity(w), new FireCreeperEntity(w), new DrowningCreeperEntity(w)}) {
            near.setHealth(20);
            c.func_70107_b(8, 64, 8);
            c.makeVariantExplosion(3F);
            assertEquals(12.5F, near.getHealth(), 1e-4F);
        }
        assertEquals(20F, far.getHealth());
        // Each blast leaves one level event and one sound, five of each, but no gravel is placed
        // above the gravel creeper.
        assertNotSame(GRAVEL, w.func_180495_p(new BlockPos(8, 65, 8)).func_177230_c());
        assertEquals(Collections.nCopies(5, 2001), w.getLevelEvents());
        assertEquals(Collections.nCopies(5, SoundEvents.field_187539_bB), w.getPlayedSounds());
    }

    @Test void tinyTntBreaksNoBlocksInClaims() {
        TinyTNTPrimedEntity t = new TinyTNTPrimedEntity(w, 37.5, 64, 5.5);
        t.func_70515_d();
        // In a claim the TNT's own explosion count stays 0 and it dies. The world records one
        // explosion of radius 0.2 with mode NONE and no source, plus one sound.
        assertEquals(0, t.getExplosions());
        assertFalse(t.func_70089_S());
        Explosion x = w.getExplosions().get(0);
        assertEquals(0.2F, x.getRadius());
        assertEquals(Explosion.Mode.NONE, x.getMode());
        assertNull(x.getSource());
        assertEquals(Collections.singletonList(SoundEvents.field_187539_bB), w.getPlayedSounds());
    }

    @Test void guardsStandAsideForPlainMobsClientWorldsUnclaimedChunksOrNoClaimData() {
        // Each guard must stand aside: for a plain enderman, in a client world, at x -0.5
        // (unclaimed chunk -1), and finally with a null manager.
        assertTrue(places(new EndermanEntity(w), 37, -1));
        assertTrue(takes(new _SpecialEndermanEntity(client), 37, -1));
        GravelCreeperEntity c = new GravelCreeperEntity(client);
        c.func_70107_b(8, 64, 8);
        c.makeVariantExplosion(1F);
        assertSame(GRAVEL, client.func_180495_p(new BlockPos(8, 65, 8)).func_177230_c());
        TinyTNTPrimedEntity off = new TinyTNTPrimedEntity(client, 37.5, 64, 5.5), out = new TinyTNTPrimedEntity(w, -0.5, 64, 5.5);
        off.func_70515_d();
        out.func_70515_d();
        assertEquals(2, off.getExplosions() + out.getExplosions());
        FTBChunksAPI.setManager(null);
        assertTrue(takes(new _SpecialEndermanEntity(w), 37, -1));
        // None of these stand-aside paths plays a sound.
        assertTrue(w.getPlayedSounds().isEmpty() && client.getPlayedSounds().isEmpty());
    }
}

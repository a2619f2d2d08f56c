/*
 * Tests check how world generation and block placement change in the dimension keyed
 * undergarden:undergarden. Meteorite placement is refused there and elsewhere passes only for low
 * random rolls. Fast leaf decay queues nothing there, mob spawning runs only on some ticks per
 * category, and a server world refuses to put LOG over a block entity. JUnit gives each test a
 * fresh instance, so worlds and the feature start empty each time. load runs once before all tests
 * and puts LOG's block into a tag for every test.
 */
package dev.fennotro.worldgen;

import static net.minecraft.entity.EntityClassification.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.*;
import ms55.taiga.common.world.feature.MeteoriteFeature;
import net.minecraft.block.*;
import net.minecraft.entity.EntityClassification;
import net.minecraft.tags.BlockTags;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.*;
import net.minecraft.util.math.*;
import net.minecraft.util.registry.Registry;
import net.minecraft.world.*;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.server.ServerWorld;
import net.minecraft.world.spawner.WorldEntitySpawner;
import net.minecraftforge.event.world.BlockEvent;
import net.olafkeijsers.fastleafdecay.FastLeafDecay;
import org.junit.jupiter.api.*;
import stubhost.ModLoader;

class WorldGenGuardsTest {
    /**
     * Only worlds built with this key count as the undergarden; the no-argument ServerWorld and
     * World.field_234918_g_ stand for other dimensions.
     */
    static final RegistryKey<World> UG_KEY = RegistryKey.func_240903_a_(Registry.field_239699_ae_, new ResourceLocation("undergarden", "undergarden"));
    /**
     * A plain block's default state; it becomes a tag member only through load.
     */
    static final BlockState LOG = new Block().func_176223_P();
    final ServerWorld ug = new ServerWorld(UG_KEY), overworld = new ServerWorld();
    final MeteoriteFeature meteorites = new MeteoriteFeature();
    final BlockPos pos = new BlockPos(0, 64, 0);

    @BeforeAll static void load() {
        ModLoader.load();
        ((net.minecraft.tags.Tag<Block>) BlockTags.field_200031_h).add(LOG.func_177230_c());
    }

    boolean meteor(ServerWorld w, float roll) {
        // A Random whose nextFloat always returns roll makes the placement chance deterministic;
        // the other arguments stay null.
        return meteorites.place(w, null, new Random() { public float nextFloat() { return roll; } }, pos, null);
    }

    @Test void noMeteoritesInUndergarden() {
        assertFalse(meteor(ug, 0.1F));
        assertTrue(meteorites.getPlaced().isEmpty());
    }

    /**
     * 0.1 passes while 0.2 and 0.5 fail, so the bound is exclusive: a roll must be below 0.2. The
     * size of 1 shows a refused roll records nothing.
     */
    @Test void meteoritesPassOnlyBelowOneFifth() {
        assertTrue(meteor(overworld, 0.1F));
        assertFalse(meteor(overworld, 0.5F));
        assertFalse(meteor(overworld, 0.2F));
        assertEquals(1, meteorites.getPlaced().size());
    }

    int queued(IWorld w) {
        // A fresh FastLeafDecay per call means the count reflects only this one notification.
        FastLeafDecay decay = new FastLeafDecay();
        decay.notifyNeighbors(new BlockEvent.NeighborNotifyEvent(w, pos, LOG, null, false));
        return decay.getScheduledUpdates().size();
    }

    @Test void noFastLeafDecayInUndergarden() {
        assertEquals(0, queued(ug));
        assertEquals(1, queued(overworld));
    }

    /**
     * A plain World carrying the undergarden key still queues 1, so the guard applies only to
     * ServerWorld instances.
     */
    @Test void undergardenWorldThatIsNoServerWorldStillDecays() {
        assertEquals(1, queued(new World(UG_KEY, false)));
    }

    List<Long> spawnTicks(ServerWorld w, EntityClassification c, int ticks) {
        List<Long> out = new ArrayList<>();
        Chunk chunk = new Chunk(w, new ChunkPos(0, 0));
        for (long t = 0; t < ticks; t++) {
            // The time is set before each spawn attempt, so each accepted spawn records the tick
            // it happened on.
            w.setGameTime(t);
            WorldEntitySpawner.spawnCategoryForChunk(c, w, chunk, (k, ch) -> true, (k, ch) -> out.add(w.func_82737_E()));
        }
        return out;
    }

    @Test void undergardenSpawnsThinnedPerCategory() {
        // Worked numbers: MONSTER spawns on ticks 0 and 4 of 8 (every 4th tick). CREATURE spawns
        // every 6th tick starting at 5 (5, 11, 17, 23 of 24). AMBIENT gets 3 of 24.
        assertEquals(Arrays.asList(0L, 4L), spawnTicks(ug, MONSTER, 8));
        assertEquals(Arrays.asList(5L, 11L, 17L, 23L), spawnTicks(ug, CREATURE, 24));
        assertEquals(3, spawnTicks(ug, AMBIENT, 24).size());
    }

    @Test void otherDimensionOrUnlistedCategoryNotThrottled() {
        assertEquals(8, spawnTicks(overworld, MONSTER, 8).size());
        assertEquals(8, spawnTicks(ug, MISC, 8).size());
    }

    @Test void logsDoNotReplaceMachines() {
        overworld.setBlockEntity(pos, new TileEntity(null));
        // Both placement calls fail over a block entity, and the state read back shows nothing was
        // written.
        assertFalse(overworld.func_180501_a(pos, LOG, 3));
        assertFalse(overworld.setBlockAndUpdate(pos, LOG));
        assertTrue(overworld.func_180495_p(pos).func_196958_f());
        // A block whose hasTileEntity is true counts as a machine even though no TileEntity was
        // set at that spot.
        BlockState machine = new Block() { public boolean hasTileEntity(BlockState s) { return true; } }.func_176223_P();
        overworld.func_180501_a(pos.func_177984_a(), machine, 3);
        assertFalse(overworld.setBlockAndUpdate(pos.func_177984_a(), LOG));
    }

    @Test void clientWorldOrNonLogPlaces() {
        // The true flag makes this a client world; there LOG replaces a block entity. On the
        // server, a block other than LOG still replaces one.
        World client = new World(World.field_234918_g_, true);
        client.setBlockEntity(pos, new TileEntity(null));
        assertTrue(client.setBlockAndUpdate(pos, LOG));
        assertSame(LOG, client.func_180495_p(pos));
        overworld.setBlockEntity(pos, new TileEntity(null));
        assertTrue(overworld.setBlockAndUpdate(pos, Blocks.field_196696_di.func_176223_P()));
    }
}

/*
 * Checks JourneyMap classes after ModLoader loads them: config defaults, entity icon lookup with
 * its fallback and skip list, throwable formatting that copes with null, and chunk rendering that
 * refuses absent chunks. EntityHelper keeps a lookup counter, so tests compare it before and after
 * a call to see whether a lookup ran.
 */
package dev.fennotro.journeymap;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import journeymap.client.cartography.ChunkRenderController;
import journeymap.client.model.ChunkMD;
import journeymap.client.model.EntityHelper;
import journeymap.client.model.MapType;
import journeymap.client.model.RegionCoord;
import journeymap.client.properties.CoreProperties;
import journeymap.common.log.LogFormatter;
import journeymap.common.nbt.RegionData;
import journeymap.common.properties.config.BooleanField;
import journeymap.common.properties.config.IntegerField;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.world.World;
import net.minecraft.world.chunk.Chunk;
import stubhost.ModLoader;

class JourneyMapTest {
    /**
     * The fallback icon that every unresolved or skipped entity is expected to get.
     */
    static final ResourceLocation UNKNOWN = new ResourceLocation("minecraft", "textures/entity_icon/unknown.png");

    @BeforeAll
    static void load() { ModLoader.load(); }

    @Test
    void sixBooleanDefaultsOff() {
        CoreProperties p = new CoreProperties();
        // Passing the key as the assertion message names the field that failed.
        for (BooleanField f : new BooleanField[] {p.mapAntialiasing, p.mapCrops, p.mapBlendGrass, p.mapBlendFoliage,
                p.mapCaveShowSurface, p.tileHighDisplayQuality})
            assertFalse(f.getDefaultValue(), f.getKey());
        // mapTransparency is the one flag checked here that defaults to on.
        assertTrue(p.mapTransparency.getDefaultValue());
    }

    static String ints(IntegerField f) {
        // Flattens a field to "min,max,default,sortOrder", so renderDelay reads "0,10,4,100".
        return f.getMinValue() + "," + f.getMaxValue() + "," + f.getDefaultValue() + "," + f.getSortOrder();
    }

    @Test
    void renderDistanceAndDelayDefaultsLowered() {
        CoreProperties p = new CoreProperties();
        assertEquals("1,32,2,100", ints(p.renderDistanceCaveMax));
        assertEquals("1,32,5,101", ints(p.renderDistanceSurfaceMax));
        assertEquals("0,10,4,100", ints(p.renderDelay));
        assertEquals("1,10,3,200", ints(p.cacheAnimalsData));
    }

    static ResourceLocation icon(String type) {
        // The anonymous subclass has an empty body, and its type has only the given registry name
        // set.
        return EntityHelper.getIconTextureLocation(new Entity(new EntityType<Entity>(null).setRegistryName(new ResourceLocation(type)), null) {});
    }

    @Test
    void missingEntityIconFallsBackToUnknown() {
        assertEquals(UNKNOWN, icon("minecraft:pig"));
    }

    @Test
    void knownEntityIconPassesThrough() {
        ResourceLocation x = new ResourceLocation("minecraft", "textures/x.png");
        // A registered icon is returned as is instead of the fallback.
        EntityHelper.registerIcon(new ResourceLocation("a9test:cow"), x);
        assertEquals(x, icon("a9test:cow"));
    }

    @Test
    void noisyEntitiesSkipIconLookup() {
        int before = EntityHelper.getIconLookups();
        // Vex and every entity in the ten namespaces below get the fallback without moving the
        // counter, while a pig still costs exactly one lookup.
        assertEquals(UNKNOWN, icon("minecraft:vex"));
        for (String ns : "alexsmobs aquaculture specialmobs productivebees farlanders aoa3 evilcraft thermal undergarden silentgems".split(" "))
            assertEquals(UNKNOWN, icon(ns + ":mob"));
        assertEquals(before, EntityHelper.getIconLookups());
        icon("minecraft:pig");
        assertEquals(before + 1, EntityHelper.getIconLookups());
    }

    @Test
    void nullEntityGetsFallbackIcon() {
        assertEquals(UNKNOWN, EntityHelper.getIconTextureLocation(null));
    }

    @Test
    void nullThrowableFormatsAsNull() {
        // Null must format to the string "null" instead of throwing.
        assertEquals("null", LogFormatter.toString(null));
        assertEquals("null", LogFormatter.toPartialString(null));
    }

    @Test
    void realThrowableFormatsAsBefore() {
        RuntimeException x = new RuntimeException("x");
        // Both formatters keep the usual layout of class, message, newline and a four-space "at"
        // line.
        for (String s : new String[] {LogFormatter.toString(x), LogFormatter.toPartialString(x)})
            assertTrue(s.startsWith("java.lang.RuntimeException: x\n    at "), s);
    }

    static boolean render(ChunkRenderController c, ChunkMD md) {
        return c.renderChunk(new RegionCoord(0, 0), new MapType(MapType.Name.day, null), md, new RegionData());
    }

    @Test
    void missingChunksAreNotRendered() {
        ChunkRenderController c = new ChunkRenderController();
        // A ChunkMD wrapping null renders nothing and leaves the counter at 0; a real chunk at (1,
        // 2) renders and is counted once.
        assertFalse(render(c, new ChunkMD(null)));
        assertEquals(0, c.getRenderedChunks());
        assertTrue(render(c, new ChunkMD(new Chunk(new World(), new ChunkPos(1, 2)))));
        assertEquals(1, c.getRenderedChunks());
    }

    @Test
    void nullChunkMetadataIsNotRendered() {
        // A null ChunkMD also returns false rather than throwing.
        assertFalse(render(new ChunkRenderController(), null));
    }
}

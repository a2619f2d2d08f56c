// Stand-in for JourneyMap CoreProperties: the core client settings, each field built with its default in the constructor.
package journeymap.client.properties;

import journeymap.common.properties.catagory.Category;
import journeymap.common.properties.config.BooleanField;
import journeymap.common.properties.config.IntegerField;

/**
 * Fields keep their constructor defaults in memory only; unlike JourneyMap, which loads and saves
 * these settings in its config files, nothing here is read or written.
 */
public class CoreProperties {
    public final BooleanField mapAntialiasing = new BooleanField(Category.Cartography, "jm.common.map_style_antialiasing", true);
    public final BooleanField mapCrops = new BooleanField(Category.Cartography, "jm.common.map_style_crops", true);
    public final BooleanField mapBlendGrass = new BooleanField(Category.Cartography, "jm.common.map_style_blendgrass", true);
    public final BooleanField mapBlendFoliage = new BooleanField(Category.Cartography, "jm.common.map_style_blendfoliage", true);
    public final BooleanField mapCaveShowSurface = new BooleanField(Category.Cartography, "jm.common.map_style_caveshowsurface", true);
    public final BooleanField tileHighDisplayQuality = new BooleanField(Category.Advanced, "jm.common.tile_display_quality", true);
    public final BooleanField mapTransparency = new BooleanField(Category.Cartography, "jm.common.map_style_transparency", true);

    public final IntegerField renderDistanceCaveMax = new IntegerField(Category.Cartography, "jm.common.renderdistance_cave_max", 1, 32, 7, 100);
    public final IntegerField renderDistanceSurfaceMax = new IntegerField(Category.Cartography, "jm.common.renderdistance_surface_max", 1, 32, 7, 101);
    public final IntegerField renderDelay = new IntegerField(Category.Advanced, "jm.common.renderdelay", 0, 10, 2);
    public final IntegerField cacheAnimalsData = new IntegerField(Category.Advanced, "jm.common.cache_animals", 1, 10, 3, 200);
}

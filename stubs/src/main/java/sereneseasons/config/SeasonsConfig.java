// Stand-in for Serene Seasons SeasonsConfig: the list of dimensions where seasons apply.
package sereneseasons.config;

import net.minecraft.util.RegistryKey;
import net.minecraft.world.World;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SeasonsConfig {
    /** Dimension ids ("namespace:path") with seasons; the config's default is the overworld. */
    private static final List<String> whitelistedDimensions = new ArrayList<>();

    static {
        whitelistedDimensions.add("minecraft:overworld");
    }

    public static boolean isDimensionWhitelisted(RegistryKey<World> dimension) {
        return whitelistedDimensions.contains(dimension.func_240901_a_().toString());
    }
}

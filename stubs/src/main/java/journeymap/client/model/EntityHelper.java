// Stand-in for JourneyMap EntityHelper: maps an entity's type id to its map icon texture.
package journeymap.client.model;

import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;

import java.util.HashMap;
import java.util.Map;

public class EntityHelper {
    private static final Map<ResourceLocation, ResourceLocation> ICONS = new HashMap<>();
    private static int iconLookups;

    public static void registerIcon(ResourceLocation entityTypeId, ResourceLocation icon) {
        ICONS.put(entityTypeId, icon);
    }

    /** The icon of the entity's type, or null when none is known. */
    public static ResourceLocation getIconTextureLocation(Entity entity) {
        iconLookups++;
        ResourceLocation typeId = entity.func_200600_R().getRegistryName();
        return ICONS.get(typeId);
    }

    /** How many times the lookup body ran. */
    public static int getIconLookups() {
        return iconLookups;
    }
}

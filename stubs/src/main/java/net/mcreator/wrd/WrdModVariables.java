// Stand-in for WRD's WrdModVariables: the mod's saved per-world variables and their sync to clients.
package net.mcreator.wrd;

import net.minecraft.world.IWorld;
import net.minecraft.world.storage.WorldSavedData;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class WrdModVariables {

    public static class MapVariables extends WorldSavedData {
        public static final String DATA_NAME = "wrd_mapvars";
        private static final Map<IWorld, MapVariables> BY_WORLD = new WeakHashMap<>();

        /** Ids of the dungeon mobs whose death has been recorded. */
        public final Set<String> defeated = new LinkedHashSet<>();
        private int syncsSent;

        public MapVariables() {
            super(DATA_NAME);
        }

        public static MapVariables get(IWorld world) {
            return BY_WORLD.computeIfAbsent(world, w -> new MapVariables());
        }

        /** Sends the variables to the clients of that world. */
        public void syncData(IWorld world) {
            syncsSent++;
        }

        public int getSyncsSent() {
            return syncsSent;
        }
    }
}

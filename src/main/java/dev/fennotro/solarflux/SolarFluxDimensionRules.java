/*
 * Maps a world to a solar efficiency multiplier by testing its registry key against fixed key
 * constants, namespaces and path names in a set order, where the first matching rule returns. The
 * last rule reads an OptionalLong field from the world's DimensionType by reflection, caches the
 * Field in a volatile static, and treats any failure as an empty value.
 */
package dev.fennotro.solarflux;

import java.lang.reflect.Field;
import java.util.OptionalLong;

import net.minecraft.util.RegistryKey;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.DimensionType;
import net.minecraft.world.World;

public final class SolarFluxDimensionRules {
    private SolarFluxDimensionRules() {}

    public static double getFactor(World world) {
        RegistryKey<World> key = world.func_234923_W_();

        if (key == World.field_234919_h_) return 0.0;

        ResourceLocation id = key.func_240901_a_();
        String ns = id.func_110624_b();
        String path = id.func_110623_a();

        if ("hyperbox".equals(ns)) return 0.0;
        if (key == World.field_234918_g_) return 1.0;

        // Order matters here: a boss_tools key whose path ends in "_orbit" returns 1.1 at this
        // line and never reaches the mars, mercury or venus checks below.
        if (path.endsWith("_orbit")) return 1.1;

        if ("boss_tools".equals(ns)) {
            if ("mars".equals(path)) return 0.9;
            if ("mercury".equals(path) || "venus".equals(path)) return 1.2;
        }

        if (key == World.field_234920_i_) return 0.0;

        // Only keys that match no earlier rule get here. A dimension type whose OptionalLong field
        // holds a value gives 0.65, and an empty or unreadable field falls through to 1.0.
        if (ddss2$hasFixedTime(world.func_230315_m_())) return 0.65;

        return 1.0;
    }

    /**
     * Only a found Field is useful as a cached value. When the search returns null, the stored
     * null keeps the next call searching again.
     */
    private static volatile Field DDSS2_FIXED_TIME_FIELD;

    private static boolean ddss2$hasFixedTime(DimensionType type) {
        return ddss2$getFixedTime(type).isPresent();
    }

    private static OptionalLong ddss2$getFixedTime(DimensionType type) {
        try {
            Field f = DDSS2_FIXED_TIME_FIELD;
            if (f == null) {
                f = ddss2$findFixedTimeField(type.getClass());
                DDSS2_FIXED_TIME_FIELD = f;
            }
            if (f == null) return OptionalLong.empty();

            Object v = f.get(type);
            // Any value that is not an OptionalLong counts as empty, as does any exception raised
            // by get.
            return (v instanceof OptionalLong) ? (OptionalLong) v : OptionalLong.empty();
        } catch (Throwable t) {
            return OptionalLong.empty();
        }
    }

    /**
     * A field named fixedTime is used when its type is OptionalLong. Otherwise the first declared
     * OptionalLong field is used, or null if there is none. getDeclaredField(s) searches only the
     * given class itself, not its superclasses.
     */
    private static Field ddss2$findFixedTimeField(Class<?> dimTypeClass) {
        try {
            Field f = dimTypeClass.getDeclaredField("fixedTime");
            f.setAccessible(true);
            if (f.getType() == OptionalLong.class) return f;
        } catch (Throwable ignored) {}

        // Obfuscated environments: fall back to the first OptionalLong field
        try {
            for (Field f : dimTypeClass.getDeclaredFields()) {
                if (f.getType() == OptionalLong.class) {
                    f.setAccessible(true);
                    return f;
                }
            }
        } catch (Throwable ignored) {}

        return null;
    }
}

package dev.fennotro.hunger;

import java.lang.reflect.Field;

import net.minecraft.util.FoodStats;

/**
 * Fast direct write for FoodStats.saturationLevel with version-resilient field lookup.
 * No vanilla add/set API calls => no 'too large' checks, no clamps, no perks.
 */
public final class HungerFoodUtil {
    private HungerFoodUtil() {}

    /**
     * The field is looked up once per JVM, from the class of the first FoodStats passed in. A
     * failed lookup stays cached as null and is never retried.
     */
    private static volatile Field SATURATION_FIELD;
    private static volatile boolean SATURATION_LOOKUP_DONE;

    public static void forceSetSaturation(FoodStats stats, float saturation) {
        if (stats == null) return;
        // Double-checked lock: both fields are volatile, so a thread that sees LOOKUP_DONE as true
        // also sees the field written before it. The flag is read first for that reason.
        boolean done = SATURATION_LOOKUP_DONE;
        Field f = SATURATION_FIELD;
        if (!done) {
            synchronized (HungerFoodUtil.class) {
                if (!SATURATION_LOOKUP_DONE) {
                    SATURATION_FIELD = f = findSaturationField(stats.getClass());
                    SATURATION_LOOKUP_DONE = true;
                } else {
                    f = SATURATION_FIELD;
                }
            }
        }
        // When no field was found, the call does nothing. Exceptions from the write are swallowed
        // as well.
        if (f == null) return;
        try {
            f.setFloat(stats, saturation);
        } catch (Throwable ignored) {}
    }

    private static Field findSaturationField(Class<?> foodStatsClass) {
        // Try a few common/known names first
        String[] candidates = new String[] {
            "saturationLevel", // dev
            "field_75125_b"    // SRG
        };
        for (String name : candidates) {
            try {
                Field f = foodStatsClass.getDeclaredField(name);
                f.setAccessible(true);
                // A field with a matching name but a non-float type is skipped, not returned.
                if (f.getType() != float.class) continue;
                return f;
            } catch (Throwable ignored) {}
        }
        // Heuristic: unique float field in FoodStats
        try {
            Field candidate = null;
            int floatCount = 0;
            for (Field f : foodStatsClass.getDeclaredFields()) {
                if (f.getType() == float.class) {
                    floatCount++;
                    if (candidate == null) candidate = f;
                }
            }
            // This fallback applies only when exactly one float field is declared. Two or more
            // float fields give null, because the choice would be ambiguous.
            if (floatCount == 1 && candidate != null) {
                candidate.setAccessible(true);
                return candidate;
            }
        } catch (Throwable ignored) {}
        return null;
    }
}

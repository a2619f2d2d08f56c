// Stand-in for Minecraft 1.16.5 DimensionType: only the fixed time of day (empty when time passes).
package net.minecraft.world;

import java.util.OptionalLong;

public class DimensionType {
    private final OptionalLong fixedTime;

    public DimensionType(OptionalLong fixedTime) {
        this.fixedTime = fixedTime;
    }
}

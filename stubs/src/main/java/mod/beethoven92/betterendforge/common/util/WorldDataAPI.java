// Stand-in for BetterEnd Forge WorldDataAPI: per-mod root NBT tags of the world's saved data.
package mod.beethoven92.betterendforge.common.util;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundNBT;

public class WorldDataAPI {
    private static final Map<String, CompoundNBT> TAGS = new HashMap<>();

    /** The mod's root tag, created empty on first use. */
    public static CompoundNBT getRootTag(String modID) {
        return TAGS.computeIfAbsent(modID, id -> new CompoundNBT());
    }
}

// Stand-in for Minecraft 1.16.5 CooldownTracker: item cooldowns of a player, in ticks.
package net.minecraft.util;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.item.Item;

public class CooldownTracker {
    private final Map<Item, Integer> cooldowns = new HashMap<>();

    /** Puts the item on cooldown for the given ticks. */
    public void func_185145_a(Item item, int ticks) {
        cooldowns.put(item, ticks);
    }

    /** Ticks of cooldown set for the item (0 when none). */
    public int getCooldownTicks(Item item) {
        Integer t = cooldowns.get(item);
        return t == null ? 0 : t;
    }
}

// Stand-in for Minecraft 1.16.5 LootContext: the world and the parameters a loot roll sees.
package net.minecraft.loot;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import net.minecraft.world.server.ServerWorld;

public class LootContext {
    private final ServerWorld level;
    private final Random random;
    private final Map<LootParameter<?>, Object> params = new HashMap<>();

    public LootContext(ServerWorld level) {
        this(level, new Random());
    }

    public LootContext(ServerWorld level, Random random) {
        this.level = level;
        this.random = random;
    }

    /** Sets a parameter; returns this. */
    public <T> LootContext withParameter(LootParameter<T> key, T value) {
        params.put(key, value);
        return this;
    }

    /** The parameter's value, or null. */
    @SuppressWarnings("unchecked")
    public <T> T func_216031_c(LootParameter<T> key) {
        return (T) params.get(key);
    }

    public ServerWorld func_202879_g() {
        return level;
    }
}

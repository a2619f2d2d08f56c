// Stand-in for Silent Gems Skulls: the head item and drop rate registered per entity class.
package net.silentchaos512.gems.api;

import net.minecraft.entity.LivingEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

import java.util.HashMap;
import java.util.Map;

public final class Skulls {
    /** Typed as Map so lookups are interface calls to Map.get. */
    private static final Map<Class<? extends LivingEntity>, SkullInfo> MAP = new HashMap<>();

    private Skulls() {
    }

    public static void store(Class<? extends LivingEntity> entityClass, Item skull, float dropRate) {
        MAP.put(entityClass, new SkullInfo(skull, dropRate));
    }

    /** The head for exactly this class, or an empty stack when none is registered. */
    public static ItemStack getSkull(Class<? extends LivingEntity> entityClass) {
        SkullInfo info = MAP.get(entityClass);
        return info == null ? ItemStack.field_190927_a : new ItemStack(info.skull);
    }

    public static float getDropRate(Class<? extends LivingEntity> entityClass) {
        SkullInfo info = MAP.get(entityClass);
        return info == null ? 0.0F : info.dropRate;
    }

    public static final class SkullInfo {
        public final Item skull;
        public final float dropRate;

        public SkullInfo(Item skull, float dropRate) {
            this.skull = skull;
            this.dropRate = dropRate;
        }
    }
}

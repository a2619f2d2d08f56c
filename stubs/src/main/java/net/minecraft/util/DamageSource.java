// Stand-in for Minecraft 1.16.5 DamageSource: a damage type name and the entity that caused it.
package net.minecraft.util;

import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;

public class DamageSource {
    private final String msgId;
    private final Entity entity;

    public DamageSource(String msgId) {
        this(msgId, null);
    }

    public DamageSource(String msgId, Entity entity) {
        this.msgId = msgId;
        this.entity = entity;
    }

    /** Damage from an explosion caused by the given entity. */
    public static DamageSource func_188405_b(LivingEntity source) {
        return new DamageSource("explosion.player", source);
    }

    /** The entity that caused the damage, or null. */
    public Entity getEntity() {
        return entity;
    }
}

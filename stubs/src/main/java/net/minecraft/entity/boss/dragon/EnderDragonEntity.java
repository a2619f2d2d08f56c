// Stand-in for Minecraft 1.16.5 EnderDragonEntity: the end boss (no behaviour of its own here).
package net.minecraft.entity.boss.dragon;

import net.minecraft.entity.EntityType;
import net.minecraft.entity.MobEntity;
import net.minecraft.world.World;

public class EnderDragonEntity extends MobEntity {
    public EnderDragonEntity(EntityType<? extends EnderDragonEntity> type, World world) {
        super(type, world);
    }

    public EnderDragonEntity(World world) {
        this(EntityType.ENDER_DRAGON, world);
    }
}

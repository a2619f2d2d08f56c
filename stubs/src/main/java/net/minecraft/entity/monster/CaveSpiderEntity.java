// Stand-in for Minecraft 1.16.5 CaveSpiderEntity: a cave spider.
package net.minecraft.entity.monster;

import net.minecraft.entity.EntityType;
import net.minecraft.world.World;

/**
 * Has no poison-on-hit attack, unlike Minecraft's cave spider.
 */
public class CaveSpiderEntity extends SpiderEntity {
    public CaveSpiderEntity(EntityType<? extends CaveSpiderEntity> type, World world) {
        super(type, world);
    }

    public CaveSpiderEntity(World world) {
        this(EntityType.CAVE_SPIDER, world);
    }
}

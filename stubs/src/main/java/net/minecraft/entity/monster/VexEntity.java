// Stand-in for Minecraft 1.16.5 VexEntity: a vex.
package net.minecraft.entity.monster;

import net.minecraft.entity.EntityType;
import net.minecraft.world.World;

/**
 * Has no flying through walls, unlike Minecraft's vex.
 */
public class VexEntity extends MonsterEntity {
    public VexEntity(EntityType<? extends VexEntity> type, World world) {
        super(type, world);
    }

    public VexEntity(World world) {
        this(EntityType.VEX, world);
    }
}

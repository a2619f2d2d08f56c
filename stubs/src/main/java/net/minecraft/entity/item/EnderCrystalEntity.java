// Stand-in for Minecraft 1.16.5 EnderCrystalEntity: keeps its beam target.
package net.minecraft.entity.item;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/**
 * The beam target is a plain field here, not synced entity data as in Minecraft.
 */
public class EnderCrystalEntity extends Entity {
    private BlockPos beamTarget;

    public EnderCrystalEntity(EntityType<? extends EnderCrystalEntity> type, World world) {
        super(type, world);
    }

    public EnderCrystalEntity(World world) {
        this(EntityType.field_200801_o, world);
    }

    public void func_184516_a(BlockPos target) {
        this.beamTarget = target;
    }

    public BlockPos getBeamTarget() {
        return beamTarget;
    }
}

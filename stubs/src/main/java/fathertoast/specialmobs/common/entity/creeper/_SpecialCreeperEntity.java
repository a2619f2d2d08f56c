// Stand-in for Special Mobs _SpecialCreeperEntity: base of the special creepers; each variant adds its own explosion effect.
package fathertoast.specialmobs.common.entity.creeper;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.monster.CreeperEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.registries.ForgeRegistries;

public class _SpecialCreeperEntity extends CreeperEntity {

    public _SpecialCreeperEntity(EntityType<? extends _SpecialCreeperEntity> type, World world) {
        super(type, world);
    }

    /** Built with the vanilla creeper type. */
    public _SpecialCreeperEntity(World world) {
        super(world);
    }

    /** The variant's own effect when it explodes with this power; the base creeper adds none. */
    public void makeVariantExplosion(float explosionPower) {
    }

    /**
     * Fills the air blocks in a cube of radius max(1, power) around the creeper with the block
     * registered under blockId (nothing when that block is not registered).
     */
    protected void fillAirAround(float explosionPower, ResourceLocation blockId) {
        Block block = ForgeRegistries.BLOCKS.getValue(blockId);
        if (block == null) return;
        BlockState state = block.func_176223_P();
        int radius = Math.max(1, (int) explosionPower);
        BlockPos center = func_233580_cy_();
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dy = -radius; dy <= radius; dy++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    BlockPos p = new BlockPos(center.func_177958_n() + dx, center.func_177956_o() + dy, center.func_177952_p() + dz);
                    if (field_70170_p.func_180495_p(p).func_177230_c() == Blocks.field_150350_a) {
                        field_70170_p.func_180501_a(p, state, 3);
                    }
                }
            }
        }
    }
}

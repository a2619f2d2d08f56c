// Stand-in for Cyclic EnchantExcavation: breaking a block also breaks connected blocks of the same kind.
package com.lothrazar.cyclic.enchant;

import com.lothrazar.cyclic.base.EnchantBase;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.block.Block;
import net.minecraft.block.Blocks;
import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.EnchantmentType;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.util.Hand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class EnchantExcavation extends EnchantBase {
    /** Blocks that may be broken per enchantment level. */
    public static int HARVEST_PER_LEVEL = 8;

    public EnchantExcavation(Enchantment.Rarity rarityIn, EnchantmentType typeIn, EquipmentSlotType... slots) {
        super(rarityIn, typeIn, slots);
    }

    private int getHarvestMax(int level) {
        return level * HARVEST_PER_LEVEL;
    }

    /**
     * Breaks (sets to air) blocks of the given kind connected to pos, each step reaching up to
     * distance blocks away, until max blocks were broken. Returns how many were broken.
     */
    private int harvestSurrounding(World world, PlayerEntity player, BlockPos pos, Block block, int distance, int max, Hand hand) {
        int broken = 0;
        Set<BlockPos> seen = new HashSet<>();
        Deque<BlockPos> queue = new ArrayDeque<>();
        seen.add(pos);
        queue.add(pos);
        while (!queue.isEmpty() && broken < max) {
            BlockPos current = queue.poll();
            for (int dx = -distance; dx <= distance && broken < max; dx++) {
                for (int dy = -distance; dy <= distance && broken < max; dy++) {
                    for (int dz = -distance; dz <= distance && broken < max; dz++) {
                        BlockPos p = current.func_177982_a(dx, dy, dz);
                        if (!seen.add(p)) continue;
                        if (world.func_180495_p(p).func_177230_c() != block) continue;
                        world.func_180501_a(p, Blocks.field_150350_a.func_176223_P(), 3);
                        broken++;
                        queue.add(p);
                    }
                }
            }
        }
        return broken;
    }
}

// Stand-in for Cyclic EnchantGrowth: a held tool with it makes plants around its holder grow.
package com.lothrazar.cyclic.enchant;

import com.lothrazar.cyclic.base.EnchantBase;
import com.lothrazar.cyclic.util.GrowthUtil;
import com.lothrazar.cyclic.util.UtilShape;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.EnchantmentType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ItemStack;
import net.minecraft.util.Hand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.event.entity.living.LivingEvent;

public class EnchantGrowth extends EnchantBase {
    /** Config value: radius per enchantment level. */
    public static final AtomicInteger RADIUSFACTOR = new AtomicInteger(2);

    private int updates;

    public EnchantGrowth(Enchantment.Rarity rarityIn, EnchantmentType typeIn, EquipmentSlotType... slots) {
        super(rarityIn, typeIn, slots);
    }

    /** Each update tries to grow every plant in the square under the entity. */
    public void onEntityUpdate(LivingEvent.LivingUpdateEvent event) {
        this.updates++;
        LivingEntity entity = event.getEntityLiving();
        ItemStack held = entity.func_184586_b(Hand.MAIN_HAND);
        int level = getCurrentLevelTool(held);
        if (level <= 0) return;
        World world = entity.field_70170_p;
        List<BlockPos> shape = UtilShape.squareHorizontalFull(entity.func_233580_cy_().func_177977_b(), level * RADIUSFACTOR.get());
        for (BlockPos pos : shape) {
            GrowthUtil.tryGrow(world, pos, 0.15D);
        }
    }

    public int getUpdates() { return updates; }
}

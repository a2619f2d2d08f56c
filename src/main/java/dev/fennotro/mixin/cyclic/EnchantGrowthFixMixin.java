/*
 * Limits Cyclic's EnchantGrowth to stacks whose tool types include HOE, and replaces its update
 * handler. The HEAD injection always cancels onEntityUpdate and runs its own logic in its place.
 * When the held hoe's level is L and world.field_72995_K is unset, each update passes a 0.04·L
 * roll. It then tries to grow every block in a square of size L·RADIUSFACTOR, repeated over two
 * heights, and applies func_222118_a with 2 to the hoe if any attempt succeeded.
 */
package dev.fennotro.mixin.cyclic;

import com.lothrazar.cyclic.base.EnchantBase;
import com.lothrazar.cyclic.enchant.EnchantGrowth;
import com.lothrazar.cyclic.util.GrowthUtil;
import com.lothrazar.cyclic.util.UtilShape;

import java.util.Collections;
import java.util.List;

import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.EnchantmentType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ItemStack;
import net.minecraft.util.Hand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.common.ToolType;
import net.minecraftforge.event.entity.living.LivingEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = EnchantGrowth.class, remap = false)
public abstract class EnchantGrowthFixMixin extends EnchantBase {

    protected EnchantGrowthFixMixin(Enchantment.Rarity rarityIn, EnchantmentType typeIn, EquipmentSlotType[] slots) {
        super(rarityIn, typeIn, slots);
    }

    /**
     * Only stacks whose getToolTypes() contains HOE qualify.
     */
    public boolean canApplyAtEnchantingTable(ItemStack stack) {
        return stack.getToolTypes().contains(ToolType.HOE);
    }

    /**
     * Defers to the same hoe test, so both checks agree.
     */
    public boolean func_92089_a(ItemStack stack) {
        return this.canApplyAtEnchantingTable(stack);
    }

    /**
     * WARNING this event received for client and server! so client must not make changes
     */

    @Inject(
            method = "onEntityUpdate(Lnet/minecraftforge/event/entity/living/LivingEvent$LivingUpdateEvent;)V",
            at = @At("HEAD"),
            cancellable = true,
            require = 1,
            remap = false
    )
    private void ddss2$fixGrowth(LivingEvent.LivingUpdateEvent event, CallbackInfo ci) {
        // Cancelling first means the original handler never runs, whichever early return below is
        // taken.
        ci.cancel();

        LivingEntity entity = event.getEntityLiving();
        // Players with func_175149_v() true or func_70089_S() false are skipped. Other living
        // entities go on to the checks below.
        if (entity instanceof PlayerEntity) {
            PlayerEntity player = (PlayerEntity) entity;
            if (player.func_175149_v() || !player.func_70089_S()) {
                return;
            }
        }

        ItemStack held = entity.func_184586_b(Hand.MAIN_HAND);
        if (!held.getToolTypes().contains(ToolType.HOE)) {
            return;
        }

        int level = getCurrentLevelTool(held);
        World world = entity.field_70170_p;
        // The world.field_72995_K check keeps the changes below away from the side the warning
        // above excludes.
        if (level <= 0 || world.field_72995_K) {
            return;
        }

        // Proceeds with chance 0.04·level, capped in effect at 1. For example, level 3 gives 12%
        // per update and level 25 or more always proceeds.
        if (world.field_73012_v.nextDouble() > 0.04 * level) {
            return;
        }

        // Centred on func_233580_cy_().func_177977_b() of the entity, with size level *
        // RADIUSFACTOR.get().
        List<BlockPos> shape = UtilShape.squareHorizontalFull(
                entity.func_233580_cy_().func_177977_b(),
                level * EnchantGrowth.RADIUSFACTOR.get()
        );
        shape = UtilShape.repeatShapeByHeight(shape, 2);
        // Every position is attempted with no early exit, so the shuffle only changes the order of
        // the attempts.
        Collections.shuffle(shape);

        boolean foundValidTarget = false;
        for (BlockPos pos : shape) {
            if (GrowthUtil.tryGrow(world, pos, 0.15D)) {
                foundValidTarget = true;
            }
        }

        // The cost is 2 per successful roll, however many positions grew.
        if (foundValidTarget) {
            held.func_222118_a(2, entity, livingEntity -> livingEntity.func_213334_d(Hand.MAIN_HAND));
        }
    }
}

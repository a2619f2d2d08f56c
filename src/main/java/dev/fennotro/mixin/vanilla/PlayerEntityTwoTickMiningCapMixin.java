/*
 * Caps a player's dig speed while a pickaxe or axe is held, so a block cannot break in fewer than
 * two ticks. The injection runs at getDigSpeed's return, after every other modifier has been
 * applied. It returns early for two player-state checks, for an empty hand, for items that are
 * neither tool type, for a missing world, and for hardness of zero or below. Otherwise it clamps
 * the result to hardness times fifteen.
 */
package dev.fennotro.mixin.vanilla;

import net.minecraft.block.BlockState;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.common.ToolType;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(PlayerEntity.class)
public class PlayerEntityTwoTickMiningCapMixin {

    private static final float DDSS2_MAX_PROGRESS_PER_TICK = 0.5F;

    // Progress per tick is digSpeed / hardness / 30, so capping it at 0.5 means digSpeed <= hardness * 15.
    private static final float DDSS2_SPEED_MULT_FOR_2TICKS = 15.0F;

    @Inject(
        method = "getDigSpeed(Lnet/minecraft/block/BlockState;Lnet/minecraft/util/math/BlockPos;)F",
        at = @At("RETURN"),
        cancellable = true,
        remap = false
    )
    private void ddss2$capToTwoTicks(
            BlockState state,
            BlockPos pos,
            CallbackInfoReturnable<Float> cir
    ) {
        PlayerEntity self = (PlayerEntity)(Object)this;

        if (self.func_184812_l_() || self.func_175149_v()) {
            return;
        }

        ItemStack held = self.func_184614_ca();
        if (held.func_190926_b()) return;

        // Either tool type is enough. Shovels, hoes and untyped items keep their uncapped speed.
        boolean isPickaxe = held.getToolTypes().contains(ToolType.PICKAXE);
        boolean isAxe = held.getToolTypes().contains(ToolType.AXE);

        if (!isPickaxe && !isAxe) return;

        float digSpeed = cir.getReturnValueF();

        World world = self.field_70170_p;
        if (world == null) return;

        float hardness = state.func_185887_b(world, pos);
        // Zero or negative hardness leaves the speed alone; otherwise the cap would become zero or
        // negative.
        if (hardness <= 0.0F) return;

        // Example: hardness 3 gives a cap of 45. A computed speed of 60 becomes 45, which is 45 /
        // 3 / 30 = 0.5 progress per tick, so the block takes two ticks. A speed of 40 stays as it
        // is.
        float maxSafeDigSpeed = hardness * DDSS2_SPEED_MULT_FOR_2TICKS;

        if (digSpeed > maxSafeDigSpeed) {
            cir.setReturnValue(maxSafeDigSpeed);
        }
    }
}

/*
 * Adds a cost to Cyclic's EnchantPearl right-click handler. Just before each setResult call on the
 * RightClickItem event, the event's item stack gets func_222118_a with 20 for the event's player,
 * and the callback runs func_213334_d with the event's hand. With require = 1, loading fails
 * unless at least one such call site is matched.
 */
package dev.fennotro.mixin.cyclic;

import com.lothrazar.cyclic.enchant.EnchantPearl;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = EnchantPearl.class, remap = false)
public abstract class EnchantPearlDurabilityMixin {

    /**
     * Passed as the first argument to func_222118_a on each matched setResult call.
     */
    @Unique
    private static final int DDSS2_ENDER_DURABILITY_COST = 20;

    @Inject(
            method = "onRightClickItem(Lnet/minecraftforge/event/entity/player/PlayerInteractEvent$RightClickItem;)V",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraftforge/event/entity/player/PlayerInteractEvent$RightClickItem;setResult(Lnet/minecraftforge/eventbus/api/Event$Result;)V",
                    remap = false
            ),
            remap = false,
            require = 1
    )
    private void ddss2$damageEnderItem(PlayerInteractEvent.RightClickItem event, CallbackInfo ci) {
        ItemStack stack = event.getItemStack();
        PlayerEntity player = event.getPlayer();
        // The hand comes from the event rather than the entity, so the callback names the hand
        // that was actually used.
        stack.func_222118_a(DDSS2_ENDER_DURABILITY_COST, player, living -> {
            living.func_213334_d(event.getHand());
        });
    }
}

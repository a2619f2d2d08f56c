/*
 * Replaces BonusSmeltResult's smelting handler with a server-side one that rolls for bonus copies
 * of the output. The stack comes from event.getOutputStack, which ItemSmeltingEventOutputCapMixin
 * may cap, so the rolls follow the capped count. Once past the guards, the original handler never
 * runs, even when no bonus is won.
 */
package dev.fennotro.mixin.aoa;

import java.util.Random;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraftforge.items.ItemHandlerHelper;
import net.tslat.aoa3.event.custom.events.ItemSmeltingEvent;
import net.tslat.aoa3.player.ability.BonusSmeltResult;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = BonusSmeltResult.class, remap = false)
public abstract class BonusSmeltResultMixin {

        @Shadow private Random random;
        @Shadow private int uniqueIdHash;

        @Inject(method = "handleItemSmelting", at = @At("HEAD"), cancellable = true)
    private void ddss2$handleItemSmelting(ItemSmeltingEvent event, CallbackInfo ci) {
        PlayerEntity player = event.getPlayer();
        // Each early return before ci.cancel leaves the original handler to run.
        if (player == null || player.field_70170_p == null || player.field_70170_p.field_72995_K) return;

        ItemStack output = event.getOutputStack();
        if (output == null || output.func_190926_b()) return;

        Item outItem = output.func_77973_b();
        if (outItem == null || outItem.func_219971_r()) return;

        // Seed the RNG from the ability hash and the world time.
        long bonusSeed = this.uniqueIdHash * player.field_70170_p.func_82737_E();
        setSeedThreeTimes(this.random, bonusSeed >>> 4);

        float chancePerItem = ((dev.fennotro.mixin.aoa.ScalableModAbilityInvoker)(Object)this).ddss2$getScaledValue();

        int originalCount = output.func_190916_E();
        int addedCount = 0;
        // One roll per item. For example, 4 items with chance 0.25 and rolls 0.1, 0.6, 0.2 and 0.9
        // give two bonus items; reaching 10 stops the loop.
        for (int i = 0; i < originalCount; i++) {
            float f = this.random.nextFloat();
            if (f < chancePerItem) {
                addedCount++;
                if (addedCount >= 10) break; // at most 10 bonus items
            }
        }

        // Replace the original handler; bonus items are given on the server thread below.
        ci.cancel();

        if (addedCount <= 0) return;
        if (!(player instanceof ServerPlayerEntity)) return; // server players only
        ServerPlayerEntity sp = (ServerPlayerEntity)player;

        final ItemStack extra = output.func_77946_l();
        extra.func_190920_e(addedCount);

        if (sp.func_184102_h() != null) {
            // The grant is queued on the server executor and rechecks func_70089_S when it runs; a
            // null func_184102_h drops the bonus.
            sp.func_184102_h().execute(() -> {
                if (!extra.func_190926_b() && sp.func_70089_S()) {
                    ItemHandlerHelper.giveItemToPlayer(sp, extra);
                    sp.field_71071_by.func_70296_d();
                    if (sp.field_71070_bA != null) sp.field_71070_bA.func_75142_b();
                }
            });
        }
    }

    /**
     * Seeds the generator, then reseeds it twice from its own nextLong, so the final state still
     * depends only on the given seed.
     */
    private static void setSeedThreeTimes(Random random, long seed) {
        random.setSeed(seed);
        random.setSeed(random.nextLong());
        random.setSeed(random.nextLong());
    }
}

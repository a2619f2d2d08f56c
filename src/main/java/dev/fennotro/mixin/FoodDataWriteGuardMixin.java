/*
 * Guards FoodStats.setFoodLevel for players whose persistent data holds a positive "mmrhf_cap"
 * integer. For those players, any request above 10 is replaced by writing exactly 10 into the
 * shadowed field and cancelling the setter, while requests of 10 or less pass through. The player
 * is found from the FoodStats instance through HungerGuardRegistry, and stats with no resolvable
 * player are never touched.
 */
package dev.fennotro.mixin;

import dev.fennotro.hunger.HungerGuardRegistry;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.FoodStats;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(FoodStats.class)
public abstract class FoodDataWriteGuardMixin {

    /**
     * The capped value is written straight into this shadowed field, because the original setter
     * is cancelled and would otherwise not store anything.
     */
    @Shadow private int field_75127_a;

    private static final int TARGET = 10;
    private static final String KEY_CAP = "mmrhf_cap";

    @Inject(method = "setFoodLevel", at = @At("HEAD"), cancellable = true)
    private void ddss2_patcher$guardSetFoodLevel(int newLevel, CallbackInfo ci) {
        FoodStats self = (FoodStats) (Object) this;
        PlayerEntity p = HungerGuardRegistry.resolve(self);
        if (p == null) return;

        CompoundNBT tag = p.getPersistentData();
        // The stored number only switches the guard on; the limit applied is always TARGET. For
        // example, cap 3 with newLevel 14 stores 10, and newLevel 10 runs the original setter.
        int cap = tag.func_74762_e(KEY_CAP);
        if (cap <= 0) return; // без MMRHF не вмешиваемся

        if (newLevel > TARGET) {
            this.field_75127_a = TARGET;
            ci.cancel(); // полностью блокируем установку выше 10
        } // newLevel <= 10 пропускаем как есть
    }
}

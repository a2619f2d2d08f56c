/*
 * Limits the Skull Collector loot modifier to one pass per entity for each game-time value. Loot
 * passes through unchanged when LootParameters.field_216283_c is absent. When the same entity
 * comes back at the same time value, the original doApply is skipped and the loot is returned as
 * generated.
 */
package dev.fennotro.mixin.silentgems;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.entity.Entity;
import net.minecraft.item.ItemStack;
import net.minecraft.loot.LootContext;
import net.minecraft.loot.LootParameters;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(
    targets = "net.silentchaos512.gems.loot.modifier.SkullCollectorTraitLootModifier",
    remap = false
)
public abstract class SkullCollectorTraitLootModifier_SingleRollMixin {

  /**
   * Weak keys let an entry go once nothing else holds the entity. The synchronized wrapper
   * serialises puts from concurrent loot calls.
   */
  @Unique
  private static final Map<Entity, Long> ddss2$lastSkullCollectorRoll =
      Collections.synchronizedMap(new WeakHashMap<>());

  @Inject(
      method =
          "doApply(Ljava/util/List;Lnet/minecraft/loot/LootContext;)Ljava/util/List;",
      at = @At("HEAD"),
      cancellable = true,
      require = 1
  )
  private void ddss2$allowOneSkullCollectorRollPerEntityTick(
      List<ItemStack> generatedLoot,
      LootContext context,
      CallbackInfoReturnable<List<ItemStack>> cir
  ) {
    // Returning here cancels the original modifier, so it adds nothing to this loot.
    if (context.func_216031_c(LootParameters.field_216283_c) == null) {
      cir.setReturnValue(generatedLoot);
      return;
    }

    Entity entity = context.func_216031_c(LootParameters.field_216281_a);
    // With no entity there is nothing to key on, so nothing is recorded and the original logic
    // runs.
    if (entity == null) {
      return;
    }

    long gameTime = context.func_202879_g().func_82737_E();
    // put returns the previous time, so recording and comparing take one map call. First call at
    // time 100 gets null and runs; a second at 100 gets 100 and is cancelled; a call at 101 runs
    // again.
    Long previousGameTime =
        ddss2$lastSkullCollectorRoll.put(entity, gameTime);

    if (previousGameTime != null && previousGameTime == gameTime) {
      cir.setReturnValue(generatedLoot);
    }
  }
}

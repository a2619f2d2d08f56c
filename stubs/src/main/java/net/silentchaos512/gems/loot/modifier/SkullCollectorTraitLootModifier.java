// Stand-in for Silent Gems SkullCollectorTraitLootModifier: adds the killed mob's head to its loot.
package net.silentchaos512.gems.loot.modifier;

import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.loot.LootContext;
import net.minecraft.loot.LootParameters;
import net.silentchaos512.gems.api.Skulls;

import java.util.List;

public class SkullCollectorTraitLootModifier {

    /**
     * Adds the head whenever one is registered, with no tool-trait or chance roll, unlike Silent
     * Gems, which rolls a trait-based chance.
     */
    public List<ItemStack> doApply(List<ItemStack> generatedLoot, LootContext context) {
        Entity entity = context.func_216031_c(LootParameters.field_216281_a);
        if (entity instanceof LivingEntity) {
            ItemStack skull = Skulls.getSkull(((LivingEntity) entity).getClass());
            if (!skull.func_190926_b()) {
                generatedLoot.add(skull);
            }
        }
        return generatedLoot;
    }
}

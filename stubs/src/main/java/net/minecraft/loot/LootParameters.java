// Stand-in for Minecraft 1.16.5 LootParameters: the loot context keys the mod reads.
package net.minecraft.loot;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.ResourceLocation;

public class LootParameters {
    /** The entity the loot is for ("this_entity"). */
    public static final LootParameter<Entity> field_216281_a = new LootParameter<>(new ResourceLocation("this_entity"));
    /** The player who last hurt the entity ("last_damage_player"). */
    public static final LootParameter<PlayerEntity> field_216283_c =
            new LootParameter<>(new ResourceLocation("last_damage_player"));
}

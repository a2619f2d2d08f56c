/*
 * Removes golden armor from the drops of zombie-like and skeleton-like mobs that die while wearing
 * any golden armor piece. The Forge drop event first passes through a server-side guard. Next
 * comes mob classification, by entity class and then by registry-path name patterns. Then the
 * mob's armor slots are checked, and only after all that are the drops filtered. Mobs that are
 * neither kind, or that wear no golden armor, keep their drops unchanged.
 */
package dev.fennotro.mobtweaks;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.monster.AbstractSkeletonEntity;
import net.minecraft.entity.monster.DrownedEntity;
import net.minecraft.entity.monster.HuskEntity;
import net.minecraft.entity.monster.SkeletonEntity;
import net.minecraft.entity.monster.StrayEntity;
import net.minecraft.entity.monster.WitherSkeletonEntity;
import net.minecraft.entity.monster.ZombieEntity;
import net.minecraft.entity.monster.ZombieVillagerEntity;
import net.minecraft.entity.monster.ZombifiedPiglinEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "ddss2_patcher", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class GoldArmorDropBlocker {
    /**
     * A single lookup set serves both checks: what the mob wears, and which dropped items get
     * removed.
     */
    private static final Set<Item> GOLD_ARMOR = new HashSet<>(Arrays.asList(
        Items.field_151169_ag,  // golden_helmet
        Items.field_151171_ah,  // golden_chestplate
        Items.field_151149_ai,  // golden_leggings
        Items.field_151151_aj   // golden_boots
    ));

    @SubscribeEvent
    public static void onLivingDrops(LivingDropsEvent event) {
        LivingEntity entity = event.getEntityLiving();
        if (entity == null) return;
        // Returns early on the client-side world, so drops are changed only on the server.
        if (entity.field_70170_p.field_72995_K) return;

        boolean skeleton = isSkeletonish(entity);
        boolean zombie = isZombieish(entity);
        if (!skeleton && !zombie) return;
        // The armor is read at death. A mob wearing no golden piece keeps every drop, even golden
        // armor that came from elsewhere.
        if (!woreAnyGoldArmor(entity)) return;

        // An explicit Iterator is used so entries can be removed mid-loop without a
        // ConcurrentModificationException. Every golden armor drop is removed, not only the pieces
        // that were worn.
        Iterator<ItemEntity> it = event.getDrops().iterator();
        while (it.hasNext()) {
            ItemEntity itemEntity = it.next();
            ItemStack stack = itemEntity.func_92059_d();
            if (stack.func_190926_b()) continue;
            if (isGoldArmor(stack.func_77973_b())) {
                it.remove();
            }
        }
    }

    /**
     * The AbstractSkeletonEntity test already covers the three checks above it. The name fallback
     * catches other mobs by registry path. For example, "wither_skeleton" ends with "_skeleton",
     * and "skeleton_horse" contains "skeleton_", so both return true.
     */
    private static boolean isSkeletonish(LivingEntity e) {
        if (e instanceof SkeletonEntity) return true;
        if (e instanceof WitherSkeletonEntity) return true;
        if (e instanceof StrayEntity) return true;
        if (e instanceof AbstractSkeletonEntity) return true;

        ResourceLocation rl = e.func_200600_R().getRegistryName();
        if (rl == null) return false;
        String path = rl.func_110623_a();
        if ("skeleton".equals(path)) return true;
        if (path.endsWith("_skeleton")) return true;
        if (path.contains("skeleton_")) return true;
        return false;
    }

    /**
     * The same pattern as isSkeletonish. For example, "zombie_villager" matches by class and would
     * also match "zombie_". A modded "giant_zombie" matches only through the endsWith rule.
     */
    private static boolean isZombieish(LivingEntity e) {
        if (e instanceof ZombieEntity) return true;
        if (e instanceof ZombieVillagerEntity) return true;
        if (e instanceof HuskEntity) return true;
        if (e instanceof DrownedEntity) return true;
        if (e instanceof ZombifiedPiglinEntity) return true;

        ResourceLocation rl = e.func_200600_R().getRegistryName();
        if (rl == null) return false;
        String path = rl.func_110623_a();
        if ("zombie".equals(path)) return true;
        if (path.endsWith("_zombie")) return true;
        if (path.contains("zombie_")) return true;
        return false;
    }

    private static boolean isGoldArmor(Item item) {
        return GOLD_ARMOR.contains(item);
    }

    /**
     * Walks the stacks from func_184193_aE, skipping empty ones, and returns true on the first
     * golden piece.
     */
    private static boolean woreAnyGoldArmor(LivingEntity e) {
        for (ItemStack armor : e.func_184193_aE()) {
            if (armor.func_190926_b()) continue;
            if (isGoldArmor(armor.func_77973_b())) return true;
        }
        return false;
    }
}

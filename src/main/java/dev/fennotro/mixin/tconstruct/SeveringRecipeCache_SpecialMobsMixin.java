/*
 * Swaps the entity type passed to SeveringRecipeCache.findRecipe before the method reads it, so a
 * Special Mobs species is looked up under another type's severing recipes. Husk and stray species
 * map to fixed EntityType constants. Any other species uses the first entry of its family's
 * replaceableTypes. A type that is not a species, has no family, or has no usable first
 * replaceable type passes through unchanged.
 */
package dev.fennotro.mixin.tconstruct;

import fathertoast.specialmobs.common.bestiary.MobFamily;
import fathertoast.specialmobs.common.entity.skeleton.StraySkeletonEntity;
import fathertoast.specialmobs.common.entity.zombie.HuskZombieEntity;

import net.minecraft.entity.EntityType;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

import slimeknights.tconstruct.library.recipe.modifiers.severing.SeveringRecipeCache;

@Mixin(value = SeveringRecipeCache.class, remap = false)
public abstract class SeveringRecipeCache_SpecialMobsMixin {
    /**
     * With require = 1, the mixin fails to apply if findRecipe's first EntityType argument cannot
     * be targeted.
     */
    @ModifyVariable(method = "findRecipe", at = @At("HEAD"), argsOnly = true, ordinal = 0, require = 1)
    private static EntityType<?> ddss2$inheritVanillaSeveringRecipes(EntityType<?> entityType) {
        MobFamily.Species<?> species = MobFamily.Species.of(entityType);
        if (species == null || species.family == null) {
            return entityType;
        }
        if (HuskZombieEntity.class.equals(species.entityClass)) {
            return EntityType.field_200763_C;
        }
        if (StraySkeletonEntity.class.equals(species.entityClass)) {
            return EntityType.field_200750_ap;
        }
        EntityType<?>[] replaceables = species.family.replaceableTypes;
        if (replaceables == null || replaceables.length == 0 || replaceables[0] == null) {
            return entityType;
        }
        return replaceables[0];
    }
}

/*
 * Makes Silent Gems' skull lookup fall back to the nearest registered superclass, then to the
 * SkeletonEntity entry for any skeleton kind. It also hands out Tinkers' spider and cave spider
 * heads at a fixed rate when those items are registered. The HEAD injections run before either
 * redirected Map.get, so a spider head found there cancels the method and the lookup never runs.
 * Both getSkull and getDropRate use the same fallback, so a mob that gets a skull also gets that
 * skull's drop rate.
 */
package dev.fennotro.mixin.silentgems;

import java.util.Map;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.monster.AbstractSkeletonEntity;
import net.minecraft.entity.monster.CaveSpiderEntity;
import net.minecraft.entity.monster.SkeletonEntity;
import net.minecraft.entity.monster.SpiderEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(targets = "net.silentchaos512.gems.api.Skulls", remap = false)
public abstract class Skulls_SuperclassFallbackMixin {

  /**
   * These ids are looked up in the Forge item registry on every call rather than being cached, so
   * a missing item simply disables the override.
   */
  @Unique
  private static final ResourceLocation ddss2$spiderHeadId =
      new ResourceLocation("tconstruct", "spider_head");

  @Unique
  private static final ResourceLocation ddss2$caveSpiderHeadId =
      new ResourceLocation("tconstruct", "cave_spider_head");

  @Inject(
      method = "getSkull(Ljava/lang/Class;)Lnet/minecraft/item/ItemStack;",
      at = @At("HEAD"),
      cancellable = true,
      require = 1
  )
  private static void ddss2$getTinkersSpiderHead(
      Class<? extends LivingEntity> entityClass,
      CallbackInfoReturnable<ItemStack> cir
  ) {
    // Only a found head cancels the method. Other classes continue into the redirected registry
    // lookup.
    Item spiderHead = ddss2$findTinkersSpiderHead(entityClass);

    if (spiderHead != null) {
      cir.setReturnValue(new ItemStack(spiderHead));
    }
  }

  @Inject(
      method = "getDropRate(Ljava/lang/Class;)F",
      at = @At("HEAD"),
      cancellable = true,
      require = 1
  )
  private static void ddss2$getTinkersSpiderHeadDropRate(
      Class<? extends LivingEntity> entityClass,
      CallbackInfoReturnable<Float> cir
  ) {
    if (ddss2$findTinkersSpiderHead(entityClass) != null) {
      // The same 0.10F applies to both head types and replaces any rate the registry holds for
      // spiders.
      cir.setReturnValue(0.10F);
    }
  }

  /**
   * With require = 1, applying the mixin fails if no Map.get call is found in getSkull. Each
   * matching call in the method is routed through the fallback.
   */
  @Redirect(
      method = "getSkull(Ljava/lang/Class;)Lnet/minecraft/item/ItemStack;",
      at = @At(
          value = "INVOKE",
          target = "Ljava/util/Map;get(Ljava/lang/Object;)Ljava/lang/Object;"
      ),
      require = 1
  )
  private static Object ddss2$findInheritedSkullForResult(
      Map<?, ?> skullRegistry,
      Object entityClass
  ) {
    return ddss2$findNearestRegisteredClass(skullRegistry, entityClass);
  }

  @Redirect(
      method = "getDropRate(Ljava/lang/Class;)F",
      at = @At(
          value = "INVOKE",
          target = "Ljava/util/Map;get(Ljava/lang/Object;)Ljava/lang/Object;"
      ),
      require = 1
  )
  private static Object ddss2$findInheritedSkullForDropRate(
      Map<?, ?> skullRegistry,
      Object entityClass
  ) {
    return ddss2$findNearestRegisteredClass(skullRegistry, entityClass);
  }

  /**
   * The exact key is tried first, and non-Class keys are returned as they are. The search then
   * walks superclasses, nearest first, until getSuperclass gives null. If C extends B extends A
   * and only A is registered, a lookup for C returns A's entry. The skeleton fallback applies only
   * when the walk finds nothing. Otherwise the result is null, as an unmatched Map.get would give.
   */
  private static Object ddss2$findNearestRegisteredClass(
      Map<?, ?> skullRegistry,
      Object requestedClass
  ) {
    Object skullInfo = skullRegistry.get(requestedClass);

    if (skullInfo != null || !(requestedClass instanceof Class<?>)) {
      return skullInfo;
    }

    Class<?> requestedEntityClass = (Class<?>) requestedClass;
    Class<?> currentClass = requestedEntityClass.getSuperclass();

    while (currentClass != null) {
      skullInfo = skullRegistry.get(currentClass);

      if (skullInfo != null) {
        return skullInfo;
      }

      currentClass = currentClass.getSuperclass();
    }

    if (AbstractSkeletonEntity.class.isAssignableFrom(requestedEntityClass)) {
      return skullRegistry.get(SkeletonEntity.class);
    }

    return null;
  }

  @Unique
  private static Item ddss2$findTinkersSpiderHead(Class<?> entityClass) {
    ResourceLocation headId;

    // CaveSpiderEntity extends SpiderEntity in vanilla, so it is tested first; otherwise cave
    // spiders would match the plain spider head.
    if (CaveSpiderEntity.class.isAssignableFrom(entityClass)) {
      headId = ddss2$caveSpiderHeadId;
    } else if (SpiderEntity.class.isAssignableFrom(entityClass)) {
      headId = ddss2$spiderHeadId;
    } else {
      return null;
    }

    Item head = ForgeRegistries.ITEMS.getValue(headId);

    // A null result and Items.field_190931_a are both treated as the head not being present.
    return head != null && head != Items.field_190931_a ? head : null;
  }
}

/*
 * Stops shift-click crafting in the storage network container for two Silent Gear recipes. The
 * hook runs inside craftShift just after findMatchingRecipeClient. It reads the container's own
 * recipeCurrent through the shadow field. When that recipe's id matches either constant, the rest
 * of craftShift is cancelled and nothing is crafted. Any other recipe, or no recipe, continues
 * unchanged.
 */
package dev.fennotro.mixin.storagenetwork;

import com.lothrazar.storagenetwork.block.main.TileMain;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.crafting.ICraftingRecipe;
import net.minecraft.util.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "com.lothrazar.storagenetwork.gui.ContainerNetwork", remap = false)
public abstract class SimpleStorageNetworkSilentGearShiftBlockMixin {

  @Unique
  private static final ResourceLocation DDSS2$FILL_REPAIR_KIT =
      new ResourceLocation("silentgear", "fill_repair_kit");

  @Unique
  private static final ResourceLocation DDSS2$QUICK_REPAIR =
      new ResourceLocation("silentgear", "quick_repair");

  /**
   * Read after the matching call, so it holds whatever that call left in the container.
   */
  @Shadow
  protected ICraftingRecipe recipeCurrent;

  @Inject(
      method = "craftShift",
      at = @At(
          value = "INVOKE",
          target =
              "Lcom/lothrazar/storagenetwork/gui/ContainerNetwork;findMatchingRecipeClient(Lnet/minecraft/world/World;Lnet/minecraft/inventory/CraftingInventory;Lnet/minecraft/inventory/CraftResultInventory;)V",
          shift = At.Shift.AFTER,
          remap = false
      ),
      cancellable = true,
      remap = false
  )
  private void ddss2$blockSilentGearRepairKitShiftCraft(
      PlayerEntity player,
      TileMain tile,
      CallbackInfo ci
  ) {
    // With no recipe there is nothing to compare, so the original method carries on.
    if (this.recipeCurrent == null) {
      return;
    }

    ResourceLocation recipeId = this.recipeCurrent.func_199560_c();

    // ResourceLocation equality compares namespace and path, so only these two exact ids are
    // blocked.
    if (DDSS2$FILL_REPAIR_KIT.equals(recipeId)
        || DDSS2$QUICK_REPAIR.equals(recipeId)) {
      ci.cancel();
    }
  }
}

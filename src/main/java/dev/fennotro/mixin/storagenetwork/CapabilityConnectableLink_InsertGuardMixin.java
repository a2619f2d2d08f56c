/*
 * Stops insertStack from re-entering itself on the same thread. The HEAD hook sets a per-thread
 * flag, and the RETURN hook clears it. A nested call that finds the flag set is cancelled at HEAD.
 * Its early return skips the RETURN hook, so only the outermost call clears the flag.
 */
package dev.fennotro.mixin.storagenetwork;

import com.lothrazar.storagenetwork.capability.CapabilityConnectableLink;

import net.minecraft.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = CapabilityConnectableLink.class, remap = false)
public abstract class CapabilityConnectableLink_InsertGuardMixin {

  /**
   * Per-thread, so inserts on different threads never see each other's flag.
   */
  @Unique
  private static final ThreadLocal<Boolean> ddss2$inInsert = ThreadLocal.withInitial(() -> Boolean.FALSE);

  /**
   * Shared by all threads and never reset, so the message prints at most once per run.
   */
  @Unique
  private static boolean ddss2$logged = false;

  @Inject(method = "insertStack", at = @At("HEAD"), cancellable = true)
  private void ddss2$preventRecursiveInsert(ItemStack stack, boolean simulate, CallbackInfoReturnable<ItemStack> cir) {
    if (Boolean.TRUE.equals(ddss2$inInsert.get())) {
      // Prevent infinite recursion: a nested insert returns the stack untouched
      if (!ddss2$logged) {
        ddss2$logged = true;
        System.out.println("[DDSS2 PATCHER] Fennotro just prevented a SimpleStorageNetwork recursion crash.");
      }
      cir.setReturnValue(stack);
      return;
    }
    // Set only after the check passes, so the first call on a thread proceeds normally.
    ddss2$inInsert.set(Boolean.TRUE);
  }

  @Inject(method = "insertStack", at = @At("RETURN"))
  private void ddss2$clearInsertFlagOnReturn(ItemStack stack, boolean simulate, CallbackInfoReturnable<ItemStack> cir) {
    ddss2$inInsert.set(Boolean.FALSE);
  }
}

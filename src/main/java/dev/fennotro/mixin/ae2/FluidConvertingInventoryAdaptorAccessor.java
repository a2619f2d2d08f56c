/*
 * Exposes the invItems adaptor held by a fluid-converting adaptor; @Pseudo lets this mixin load
 * even when that target class is absent.
 */
package dev.fennotro.mixin.ae2;

import appeng.util.InventoryAdaptor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.gen.Accessor;

@Pseudo
@Mixin(targets = "com.glodblock.github.inventory.FluidConvertingInventoryAdaptor", remap = false)
public interface FluidConvertingInventoryAdaptorAccessor {

    @Accessor(value = "invItems", remap = false)
    InventoryAdaptor ddss2$getItemAdaptor();
}

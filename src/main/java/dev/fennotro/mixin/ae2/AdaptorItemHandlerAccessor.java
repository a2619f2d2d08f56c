/*
 * Exposes AdaptorItemHandler's private itemHandler field, so the interface mixin can reach the
 * IItemHandler behind an adaptor and test it for ItemComponentHandler.
 */
package dev.fennotro.mixin.ae2;

import appeng.util.inv.AdaptorItemHandler;

import net.minecraftforge.items.IItemHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(value = AdaptorItemHandler.class, remap = false)
public interface AdaptorItemHandlerAccessor {

    @Accessor(value = "itemHandler", remap = false)
    IItemHandler ddss2$getItemHandler();
}

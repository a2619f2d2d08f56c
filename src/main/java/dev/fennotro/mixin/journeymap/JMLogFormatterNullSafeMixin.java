/*
 * Short-circuits LogFormatter's two Throwable formatters so that a null Throwable yields the
 * string "null" instead of entering the original formatting code.
 */
package dev.fennotro.mixin.journeymap;

import journeymap.common.log.LogFormatter;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Makes LogFormatter's Throwable formatting null-safe: a null Throwable is formatted as "null".
 */
@Mixin(value = LogFormatter.class, remap = false)
public abstract class JMLogFormatterNullSafeMixin {

    /**
     * Shared by both injections so that toString and toPartialString agree on the text for null.
     */
    private static final String DDSS2_NULL = "null";

    /**
     * The full method descriptor selects the Throwable overload, so no other toString overload of
     * LogFormatter is injected.
     */
    @Inject(
            method = "toString(Ljava/lang/Throwable;)Ljava/lang/String;",
            at = @At("HEAD"),
            cancellable = true
    )
    private static void ddss2$nullSafeToString(Throwable t, CallbackInfoReturnable<String> cir) {
        if (t == null) {
            cir.setReturnValue(DDSS2_NULL);
        }
    }

    @Inject(
            method = "toPartialString(Ljava/lang/Throwable;)Ljava/lang/String;",
            at = @At("HEAD"),
            cancellable = true
    )
    private static void ddss2$nullSafeToPartialString(Throwable t, CallbackInfoReturnable<String> cir) {
        // Non-null Throwables fall through to the original toPartialString.
        if (t == null) {
            cir.setReturnValue(DDSS2_NULL);
        }
    }
}

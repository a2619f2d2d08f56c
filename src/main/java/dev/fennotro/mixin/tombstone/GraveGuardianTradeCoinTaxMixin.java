/*
 * Adds a coin second cost to Grave Guardian trade offers. Head and return injections on
 * addBasicTrades, addHalloweenTrades and addChristmasTrades store the trade type's enum name and a
 * seasonal flag in thread-locals for the length of each call. The forEach redirect in addTrades
 * then sends every streamed offer through ddss2$addOfferWithCoinTax, which reads that context to
 * pick the coin item and count. Offers on other merchants, or with a second cost already set, are
 * added unchanged.
 */
package dev.fennotro.mixin.tombstone;

import java.util.function.Consumer;
import java.util.stream.Stream;

import javax.annotation.Nullable;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.MerchantOffer;
import net.minecraft.item.MerchantOffers;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import ovh.corail.tombstone.entity.AbstractMerchant;
import ovh.corail.tombstone.entity.GraveGuardian;

@Mixin(value = AbstractMerchant.class, remap = false)
public abstract class GraveGuardianTradeCoinTaxMixin {
    @Unique private static final ResourceLocation COIN_T1_ID = new ResourceLocation("kubejs", "coin_t1");
    @Unique private static final ResourceLocation COIN_T2_ID = new ResourceLocation("kubejs", "coin_t2");
    @Unique private static final ResourceLocation COIN_T3_ID = new ResourceLocation("kubejs", "coin_t3");
    /**
     * Per-thread context set at the head of the three trade methods and removed at their return,
     * so addTrades calls made inside one of them see its type. Outside all of them, both values
     * read null.
     */
    @Unique private static final ThreadLocal<String> DDSS2_TRADE_TYPE = new ThreadLocal<>();
    @Unique private static final ThreadLocal<Boolean> DDSS2_SEASONAL = new ThreadLocal<>();

    @Shadow public abstract MerchantOffers func_213706_dY();

    @Inject(method = "addBasicTrades", at = @At("HEAD"))
    private void ddss2$ctxBasicHead(@Coerce Object type, int count, CallbackInfo ci) {
        DDSS2_TRADE_TYPE.set(ddss2$enumName(type));
        DDSS2_SEASONAL.set(Boolean.FALSE);
    }

    @Inject(method = "addBasicTrades", at = @At("RETURN"))
    private void ddss2$ctxBasicReturn(@Coerce Object type, int count, CallbackInfo ci) {
        // Clearing here keeps a later addTrades call outside these methods from seeing a stale
        // type. A RETURN injection runs only on normal returns, so an exception would leave the
        // values set.
        DDSS2_TRADE_TYPE.remove();
        DDSS2_SEASONAL.remove();
    }

    @Inject(method = "addHalloweenTrades", at = @At("HEAD"))
    private void ddss2$ctxHalloweenHead(@Coerce Object type, CallbackInfo ci) {
        DDSS2_TRADE_TYPE.set(ddss2$enumName(type));
        DDSS2_SEASONAL.set(Boolean.TRUE);
    }

    @Inject(method = "addHalloweenTrades", at = @At("RETURN"))
    private void ddss2$ctxHalloweenReturn(@Coerce Object type, CallbackInfo ci) {
        DDSS2_TRADE_TYPE.remove();
        DDSS2_SEASONAL.remove();
    }

    @Inject(method = "addChristmasTrades", at = @At("HEAD"))
    private void ddss2$ctxChristmasHead(@Coerce Object type, CallbackInfo ci) {
        DDSS2_TRADE_TYPE.set(ddss2$enumName(type));
        DDSS2_SEASONAL.set(Boolean.TRUE);
    }

    @Inject(method = "addChristmasTrades", at = @At("RETURN"))
    private void ddss2$ctxChristmasReturn(@Coerce Object type, CallbackInfo ci) {
        DDSS2_TRADE_TYPE.remove();
        DDSS2_SEASONAL.remove();
    }

    @Redirect(
            method = "addTrades",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/item/MerchantOffers;add(Ljava/lang/Object;)Z")
    )
    private boolean ddss2$addOfferWithCoinTax(MerchantOffers offers, Object offerObj) {
        // Elements that are not a MerchantOffer are dropped rather than added.
        if (!(offerObj instanceof MerchantOffer)) {
            return false;
        }
        MerchantOffer offer = (MerchantOffer) offerObj;
        // The cast to Object is needed because the mixin class is not statically related to
        // GraveGuardian. Other merchants keep the original add.
        if (!((Object) this instanceof GraveGuardian)) {
            return offers.add(offer);
        }
        if (!offer.func_222202_c().func_190926_b()) {
            // Offers that already have a second cost are left as they are.
            return offers.add(offer);
        }

        String typeName = DDSS2_TRADE_TYPE.get();
        // An unset flag reads as false, but an unset type still selects the seasonal price. So
        // addTrades reached outside the three wrapped methods charges 4 coin_t3.
        boolean seasonal = Boolean.TRUE.equals(DDSS2_SEASONAL.get());
        ResourceLocation coinId;
        int coinCount;
        // Seasonal or unknown type gives 4 × COIN_T3_ID. COMMON gives 2 × COIN_T1_ID, UNCOMMON
        // gives 1 × COIN_T2_ID, and RARE or any other type gives 1 × COIN_T3_ID.
        if (seasonal || typeName == null) {
            coinId = COIN_T3_ID;
            coinCount = 4;
        } else if ("COMMON".equals(typeName)) {
            coinId = COIN_T1_ID;
            coinCount = 2;
        } else if ("UNCOMMON".equals(typeName)) {
            coinId = COIN_T2_ID;
            coinCount = 1;
        } else if ("RARE".equals(typeName)) {
            coinId = COIN_T3_ID;
            coinCount = 1;
        } else {
            coinId = COIN_T3_ID;
            coinCount = 1;
        }

        // If the coin item is not registered, the offer is added without a second cost.
        Item coinItem = ForgeRegistries.ITEMS.getValue(coinId);
        if (coinItem == null || coinCount <= 0) {
            return offers.add(offer);
        }

        // Example: a COMMON offer with an empty second cost gets a buyB of 2 coin_t1. Its tag from
        // func_222208_r has the buyB entry replaced, and a new MerchantOffer built from that tag
        // is what gets added.
        CompoundNBT tag = offer.func_222208_r();
        CompoundNBT buyBTag = new CompoundNBT();
        new ItemStack(coinItem, coinCount).func_77955_b(buyBTag);
        tag.func_218657_a("buyB", buyBTag);
        return offers.add(new MerchantOffer(tag));
    }

    @Redirect(
            method = "addTrades",
            at = @At(value = "INVOKE", target = "Ljava/util/stream/Stream;forEach(Ljava/util/function/Consumer;)V")
    )
    private void ddss2$forEachRedirect(Stream<?> stream, Consumer<?> originalConsumer) {
        // The original consumer is ignored. Each stream element is routed through the coin-tax add
        // into this merchant's func_213706_dY offers, and the boolean results are discarded.
        MerchantOffers offers = func_213706_dY();
        stream.forEach(offer -> ddss2$addOfferWithCoinTax(offers, offer));
    }

    @Unique
    private static String ddss2$enumName(@Nullable Object maybeEnum) {
        if (maybeEnum instanceof Enum) {
            return ((Enum<?>) maybeEnum).name();
        }
        return null;
    }
}

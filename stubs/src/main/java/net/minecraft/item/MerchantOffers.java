// Stand-in for Minecraft 1.16.5 MerchantOffers: the list of a merchant's trades.
package net.minecraft.item;

import java.util.ArrayList;

public class MerchantOffers extends ArrayList<MerchantOffer> {
    public MerchantOffers() {
    }
}

// Stand-in for Corail Tombstone AbstractMerchant: a merchant mob whose offers are drawn from trade pools by rarity.
package ovh.corail.tombstone.entity;

import net.minecraft.entity.CreatureEntity;
import net.minecraft.entity.EntityType;
import net.minecraft.item.MerchantOffer;
import net.minecraft.item.MerchantOffers;
import net.minecraft.world.World;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractMerchant extends CreatureEntity {

    public enum TradeType { COMMON, UNCOMMON, RARE }

    private final MerchantOffers offers = new MerchantOffers();
    /** Trade pools keyed by "basic", "halloween" or "christmas", then by rarity. */
    private final Map<String, Map<TradeType, List<MerchantOffer>>> tradePools = new HashMap<>();

    protected AbstractMerchant(EntityType<? extends AbstractMerchant> type, World world) {
        super(type, world);
    }

    public MerchantOffers func_213706_dY() {
        return offers;
    }

    /** The mutable pool of one kind of trades ("basic", "halloween", "christmas") and rarity. */
    public List<MerchantOffer> getTradePool(String kind, TradeType type) {
        return tradePools.computeIfAbsent(kind, k -> new EnumMap<>(TradeType.class))
                .computeIfAbsent(type, t -> new ArrayList<>());
    }

    public void addBasicTrades(TradeType type, int count) {
        addTrades(getTradePool("basic", type), count);
    }

    public void addHalloweenTrades(TradeType type) {
        addTrades(getTradePool("halloween", type), 0);
    }

    public void addChristmasTrades(TradeType type) {
        addTrades(getTradePool("christmas", type), 0);
    }

    /** Adds `count` offers from the pool, or the whole pool when count is 0 or covers it. */
    protected void addTrades(List<MerchantOffer> pool, int count) {
        MerchantOffers offers = func_213706_dY();
        if (count <= 0 || count >= pool.size()) {
            pool.stream().forEach(offers::add);
        } else {
            for (int i = 0; i < count; i++) {
                offers.add(pool.get(i));
            }
        }
    }
}

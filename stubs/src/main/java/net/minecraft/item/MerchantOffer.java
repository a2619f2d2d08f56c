// Stand-in for Minecraft 1.16.5 MerchantOffer: one trade (first cost, second cost, result, uses), saved to and read from NBT.
package net.minecraft.item;

import net.minecraft.nbt.CompoundNBT;

public class MerchantOffer {
    private final ItemStack baseCostA;
    private final ItemStack costB;
    private final ItemStack result;
    private int uses;
    private final int maxUses;

    public MerchantOffer(ItemStack costA, ItemStack costB, ItemStack result, int uses, int maxUses) {
        this.baseCostA = costA;
        this.costB = costB;
        this.result = result;
        this.uses = uses;
        this.maxUses = maxUses;
    }

    public MerchantOffer(ItemStack costA, ItemStack result, int maxUses) {
        this(costA, ItemStack.field_190927_a, result, 0, maxUses);
    }

    /** Reads "buy", optional "buyB", "sell", "uses" and "maxUses". */
    public MerchantOffer(CompoundNBT tag) {
        this.baseCostA = ItemStack.func_199557_a(tag.func_74775_l("buy"));
        this.costB = tag.func_150297_b("buyB", 10) ? ItemStack.func_199557_a(tag.func_74775_l("buyB")) : ItemStack.field_190927_a;
        this.result = ItemStack.func_199557_a(tag.func_74775_l("sell"));
        this.uses = tag.func_74762_e("uses");
        this.maxUses = tag.func_74762_e("maxUses");
    }

    /** The second cost; empty when the trade has none. */
    public ItemStack func_222202_c() {
        return costB;
    }

    public ItemStack getResult() {
        return result;
    }

    public int getUses() {
        return uses;
    }

    /** Writes the trade into a new compound. */
    public CompoundNBT func_222208_r() {
        CompoundNBT tag = new CompoundNBT();
        tag.func_218657_a("buy", baseCostA.func_77955_b(new CompoundNBT()));
        tag.func_218657_a("sell", result.func_77955_b(new CompoundNBT()));
        if (!costB.func_190926_b()) {
            tag.func_218657_a("buyB", costB.func_77955_b(new CompoundNBT()));
        }
        tag.func_74768_a("uses", uses);
        tag.func_74768_a("maxUses", maxUses);
        return tag;
    }
}

// Stand-in for Minecraft 1.16.5 Items: the vanilla items the mod names, each registered into ForgeRegistries.ITEMS on load.
package net.minecraft.item;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class Items {
    public static final Item field_190931_a = register("air", new Item(new Item.Properties()));
    /**
     * Every item here is a plain Item, where Minecraft uses subclasses such as BowItem and
     * ArmorItem, so instanceof tests on those classes fail in this stub.
     */
    public static final Item field_151031_f = register("bow", new Item(new Item.Properties().durability(384)));
    public static final Item field_151069_bo = register("glass_bottle", new Item(new Item.Properties()));
    public static final Item field_151122_aG = register("book", new Item(new Item.Properties()));
    public static final Item field_151134_bR = register("enchanted_book", new Item(new Item.Properties().stacksTo(1)));
    public static final Item field_151169_ag = register("golden_helmet", new Item(new Item.Properties().durability(77)));
    public static final Item field_151171_ah = register("golden_chestplate", new Item(new Item.Properties().durability(112)));
    public static final Item field_151149_ai = register("golden_leggings", new Item(new Item.Properties().durability(105)));
    public static final Item field_151151_aj = register("golden_boots", new Item(new Item.Properties().durability(91)));
    // The code names these without saying which items they are; their ids here are placeholders.
    public static final Item field_221803_eL = register("item_221803_el", new Item(new Item.Properties()));
    public static final Item field_221585_m = register("item_221585_m", new Item(new Item.Properties()));
    public static final Item field_221548_A = register("item_221548_a", new Item(new Item.Properties()));
    public static final Item field_221549_B = register("item_221549_b", new Item(new Item.Properties()));
    public static final Item field_151119_aD = register("item_151119_ad", new Item(new Item.Properties()));
    public static final Item field_221691_cH = register("item_221691_ch", new Item(new Item.Properties()));

    private static Item register(String path, Item item) {
        item.setRegistryName(new ResourceLocation("minecraft", path));
        ForgeRegistries.ITEMS.register(item);
        return item;
    }
}

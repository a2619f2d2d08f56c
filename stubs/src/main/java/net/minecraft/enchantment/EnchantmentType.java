// Stand-in for Minecraft 1.16.5 EnchantmentType: the item categories an enchantment can go on.
package net.minecraft.enchantment;

public enum EnchantmentType {
    ARMOR,
    ARMOR_FEET,
    ARMOR_LEGS,
    ARMOR_CHEST,
    ARMOR_HEAD,
    WEAPON,
    DIGGER,
    FISHING_ROD,
    TRIDENT,
    BREAKABLE,
    BOW,
    WEARABLE,
    CROSSBOW,
    VANISHABLE
}

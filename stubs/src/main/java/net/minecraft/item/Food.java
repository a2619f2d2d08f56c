// Stand-in for Minecraft 1.16.5 Food: what eating an item restores.
package net.minecraft.item;

public class Food {
    private final int nutrition;
    private final float saturationModifier;

    public Food(int nutrition, float saturationModifier) {
        this.nutrition = nutrition;
        this.saturationModifier = saturationModifier;
    }
}

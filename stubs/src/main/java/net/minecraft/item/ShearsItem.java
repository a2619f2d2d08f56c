// Stand-in for Minecraft 1.16.5 ShearsItem: the shears item class (the mod tests for it with instanceof).
package net.minecraft.item;

public class ShearsItem extends Item {
    public ShearsItem(Item.Properties properties) {
        super(properties);
    }
}

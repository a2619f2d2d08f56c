// Stand-in for Minecraft 1.16.5 EquipmentSlotType: the hand and armor slots of a living entity.
package net.minecraft.inventory;

public enum EquipmentSlotType {
    MAINHAND(0),
    OFFHAND(1),
    FEET(0),
    LEGS(1),
    CHEST(2),
    HEAD(3);

    private final int index;

    EquipmentSlotType(int index) {
        this.index = index;
    }

    /** Index within its group (hands or armor). */
    public int getIndex() {
        return index;
    }
}

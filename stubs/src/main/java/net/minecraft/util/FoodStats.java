// Stand-in for Minecraft 1.16.5 FoodStats: a player's food level and saturation.
package net.minecraft.util;

public class FoodStats {
    /** Food level. */
    private int field_75127_a = 20;
    /** Saturation; the only float field (the mod finds it by reflection). */
    private float field_75125_b = 5.0F;

    /** Sets the food level (the mod's mixin injects at HEAD; refmap maps setFoodLevel here). */
    public void func_75114_a(int foodLevel) {
        this.field_75127_a = foodLevel;
    }

    /** Food level. */
    public int func_75116_a() {
        return field_75127_a;
    }

    /** Saturation. */
    public float func_75115_e() {
        return field_75125_b;
    }
}

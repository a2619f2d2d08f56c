// Stand-in for Minecraft 1.16.5 LivingEntity: keeps health, hands, armor, effects and the last attacker.
package net.minecraft.entity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.Effect;
import net.minecraft.potion.EffectInstance;
import net.minecraft.util.DamageSource;
import net.minecraft.util.Hand;
import net.minecraft.world.World;

public abstract class LivingEntity extends Entity {
    /**
     * Every living entity starts at 20 and setHealth takes any value. Minecraft starts at the max
     * health attribute and clamps setHealth between 0 and that max.
     */
    private float health = 20.0F;
    private final Map<EquipmentSlotType, ItemStack> equipment = new HashMap<>();
    private final Map<Effect, EffectInstance> activeEffects = new HashMap<>();
    private LivingEntity lastHurtByMob;
    private DamageSource lastDamageSource;
    /** Hands whose held item broke (func_213334_d), in order. */
    public final List<Hand> brokenHands = new ArrayList<>();

    protected LivingEntity(EntityType<? extends LivingEntity> type, World world) {
        super(type, world);
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = health;
    }

    @Override
    public boolean func_70089_S() {
        return super.func_70089_S() && health > 0.0F;
    }

    /** Takes the damage off the health unless invulnerable or dead. */
    @Override
    public boolean func_70097_a(DamageSource source, float amount) {
        if (func_190530_aW() || !func_70089_S()) {
            return false;
        }
        this.lastDamageSource = source;
        // Takes off the raw amount with no armor, effects or hurt cooldown, so 5 damage at 20
        // health leaves 15.
        this.health = Math.max(0.0F, health - amount);
        return true;
    }

    public ItemStack getItemBySlot(EquipmentSlotType slot) {
        ItemStack stack = equipment.get(slot);
        return stack == null ? ItemStack.field_190927_a : stack;
    }

    public void setItemSlot(EquipmentSlotType slot, ItemStack stack) {
        equipment.put(slot, stack == null ? ItemStack.field_190927_a : stack);
    }

    public ItemStack func_184586_b(Hand hand) {
        return getItemBySlot(hand == Hand.OFF_HAND ? EquipmentSlotType.OFFHAND : EquipmentSlotType.MAINHAND);
    }

    public void func_184611_a(Hand hand, ItemStack stack) {
        setItemSlot(hand == Hand.OFF_HAND ? EquipmentSlotType.OFFHAND : EquipmentSlotType.MAINHAND, stack);
    }

    public ItemStack func_184614_ca() {
        return func_184586_b(Hand.MAIN_HAND);
    }

    public ItemStack func_184592_cb() {
        return func_184586_b(Hand.OFF_HAND);
    }

    /** The four armor slots, feet first. */
    public Iterable<ItemStack> func_184193_aE() {
        return Arrays.asList(
                getItemBySlot(EquipmentSlotType.FEET),
                getItemBySlot(EquipmentSlotType.LEGS),
                getItemBySlot(EquipmentSlotType.CHEST),
                getItemBySlot(EquipmentSlotType.HEAD));
    }

    /** Called when the item in that hand breaks. */
    public void func_213334_d(Hand hand) {
        brokenHands.add(hand);
    }

    public boolean addEffect(EffectInstance effect) {
        // Replaces any effect of the same kind and always answers true. Minecraft merges with the
        // existing instance.
        activeEffects.put(effect.getEffect(), effect);
        return true;
    }

    public boolean func_70644_a(Effect effect) {
        return activeEffects.containsKey(effect);
    }

    public LivingEntity getLastHurtByMob() {
        return lastHurtByMob;
    }

    public void func_70604_c(LivingEntity attacker) {
        this.lastHurtByMob = attacker;
    }
}

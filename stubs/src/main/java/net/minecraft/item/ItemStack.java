// Stand-in for Minecraft 1.16.5 ItemStack: keeps item, count and NBT tag (damage lives in the tag as "Damage").
package net.minecraft.item;

import java.util.Objects;
import java.util.Set;
import java.util.function.Consumer;

import net.minecraft.block.BlockState;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;
import net.minecraftforge.common.ToolType;
import net.minecraftforge.registries.ForgeRegistries;

public final class ItemStack {
    public static final ItemStack field_190927_a = new ItemStack((Item) null);

    private final Item item;
    private int count;
    private CompoundNBT tag;

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    /** Reads a stack written by func_77955_b: "id", "Count" and optional "tag". */
    public static ItemStack func_199557_a(CompoundNBT nbt) {
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(nbt.func_74779_i("id")));
        if (item == null) {
            return field_190927_a;
        }
        ItemStack stack = new ItemStack(item, nbt.func_74762_e("Count"));
        if (nbt.func_150297_b("tag", 10)) {
            stack.tag = nbt.func_74775_l("tag").func_74737_b();
        }
        return stack;
    }

    /** Writes "id", "Count" and "tag" into the compound and returns it. */
    public CompoundNBT func_77955_b(CompoundNBT nbt) {
        ResourceLocation id = item == null ? null : item.getRegistryName();
        nbt.func_74778_a("id", id == null ? "minecraft:air" : id.toString());
        // Minecraft casts the count to a byte when saving, while this stub writes and reads Count
        // as an int, so counts above 127 keep their value here.
        nbt.func_74768_a("Count", count);
        if (tag != null) {
            nbt.func_218657_a("tag", tag.func_74737_b());
        }
        return nbt;
    }

    public boolean func_190926_b() {
        return item == null || item == Items.field_190931_a || count <= 0;
    }

    public Item func_77973_b() {
        return func_190926_b() ? Items.field_190931_a : item;
    }

    public int func_190916_E() {
        return func_190926_b() ? 0 : count;
    }

    public void func_190920_e(int count) {
        this.count = count;
    }

    public void func_190917_f(int amount) {
        this.count += amount;
    }

    public void func_190918_g(int amount) {
        this.count -= amount;
    }

    public int func_77976_d() {
        return item == null ? 64 : item.getMaxStackSize();
    }

    public ItemStack func_77946_l() {
        if (func_190926_b()) {
            return field_190927_a;
        }
        ItemStack copy = new ItemStack(item, count);
        if (tag != null) {
            copy.tag = tag.func_74737_b();
        }
        return copy;
    }

    public boolean func_77942_o() {
        return !func_190926_b() && tag != null && !tag.isEmpty();
    }

    public CompoundNBT func_77978_p() {
        return tag;
    }

    public void func_77982_d(CompoundNBT tag) {
        this.tag = tag;
    }

    public CompoundNBT func_196082_o() {
        if (tag == null) {
            tag = new CompoundNBT();
        }
        return tag;
    }

    public int getDamageValue() {
        return tag == null ? 0 : tag.func_74762_e("Damage");
    }

    public void setDamageValue(int damage) {
        func_196082_o().func_74768_a("Damage", Math.max(0, damage));
    }

    /**
     * Damages a damageable stack by amount (not for creative players). When it reaches its max damage the
     * callback runs with the entity and the stack shrinks by one.
     */
    public <T extends LivingEntity> void func_222118_a(int amount, T entity, Consumer<T> onBroken) {
        // Unlike Minecraft, an Unbreakable flag in the tag does not stop damage here, and neither
        // the Unbreaking enchantment nor the client-side check is applied.
        if (func_190926_b() || item.getMaxDamage() <= 0) {
            return;
        }
        if (entity instanceof PlayerEntity && ((PlayerEntity) entity).func_184812_l_()) {
            return;
        }
        int damage = getDamageValue() + amount;
        if (damage >= item.getMaxDamage()) {
            onBroken.accept(entity);
            func_190918_g(1);
            setDamageValue(0);
        } else {
            setDamageValue(damage);
        }
    }

    /** Forge: the tool types of the item. */
    public Set<ToolType> getToolTypes() {
        return func_77973_b().getToolTypes(this);
    }

    public float getDestroySpeed(BlockState state) {
        return func_77973_b().getDestroySpeed(this, state);
    }

    public ITextComponent getHoverName() {
        return func_77973_b().getName(this);
    }

    public static boolean isSameItemSameTags(ItemStack a, ItemStack b) {
        return a.func_77973_b() == b.func_77973_b() && Objects.equals(a.tag, b.tag);
    }

    @Override
    public String toString() {
        return func_190916_E() + " " + func_77973_b();
    }
}

// Stand-in for Minecraft 1.16.5 PlayerEntity: keeps inventory (hands, armor), food stats, cooldowns, abilities, game mode flags and sent messages.
package net.minecraft.entity.player;

import java.util.ArrayList;
import java.util.List;

import com.mojang.authlib.GameProfile;

import net.minecraft.block.BlockState;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.inventory.container.Container;
import net.minecraft.item.ItemStack;
import net.minecraft.util.CooldownTracker;
import net.minecraft.util.FoodStats;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;

public class PlayerEntity extends LivingEntity {
    public final PlayerInventory field_71071_by = new PlayerInventory(this);
    public final Container inventoryMenu = new Container();
    public Container field_71070_bA = inventoryMenu;
    public final PlayerAbilities abilities = new PlayerAbilities();
    protected FoodStats foodData = new FoodStats();
    private final CooldownTracker cooldowns = new CooldownTracker();
    private final GameProfile gameProfile;
    private boolean spectator;
    /** Messages sent with func_146105_b, and whether each went to the action bar. */
    public final List<ITextComponent> sentMessages = new ArrayList<>();
    public final List<Boolean> sentToActionBar = new ArrayList<>();

    public PlayerEntity(World world, GameProfile profile) {
        super(EntityType.PLAYER, world);
        this.gameProfile = profile;
        if (profile != null && profile.getId() != null) {
            setUUID(profile.getId());
        }
    }

    public FoodStats func_71024_bL() {
        return foodData;
    }

    public CooldownTracker func_184811_cZ() {
        return cooldowns;
    }

    public boolean func_184812_l_() {
        return abilities.instabuild;
    }

    public boolean func_175149_v() {
        return spectator;
    }

    /** Switches creative/spectator mode the way the code reads it (creative = abilities.instabuild). */
    public void setGameMode(boolean creative, boolean spectator) {
        this.abilities.instabuild = creative;
        this.abilities.mayfly = creative || spectator;
        this.abilities.invulnerable = creative || spectator;
        this.spectator = spectator;
    }

    /** Hands and armor live in the inventory. */
    @Override
    public ItemStack getItemBySlot(EquipmentSlotType slot) {
        switch (slot) {
            case MAINHAND:
                return field_71071_by.getSelected();
            case OFFHAND:
                return field_71071_by.offhand.get(0);
            default:
                return field_71071_by.armor.get(slot.getIndex());
        }
    }

    @Override
    public void setItemSlot(EquipmentSlotType slot, ItemStack stack) {
        ItemStack value = stack == null ? ItemStack.field_190927_a : stack;
        switch (slot) {
            case MAINHAND:
                field_71071_by.items.set(field_71071_by.selected, value);
                break;
            case OFFHAND:
                field_71071_by.offhand.set(0, value);
                break;
            default:
                field_71071_by.armor.set(slot.getIndex(), value);
        }
    }

    public void func_146105_b(ITextComponent message, boolean actionBar) {
        sentMessages.add(message);
        sentToActionBar.add(actionBar);
    }

    /** Adds the stack to the inventory; true when all of it fit. */
    public boolean func_191521_c(ItemStack stack) {
        return field_71071_by.add(stack);
    }

    /** Drops the stack as an item entity at the player's position and adds it to the world. */
    public ItemEntity func_71019_a(ItemStack stack, boolean traceItem) {
        if (stack.func_190926_b()) {
            return null;
        }
        ItemEntity entity = new ItemEntity(field_70170_p, func_226277_ct_(), func_226278_cu_() + 1.3D, func_226281_cx_(), stack);
        if (field_70170_p != null) {
            field_70170_p.func_217376_c(entity);
        }
        return entity;
    }

    /** Closes the open container; the player's own inventory menu is open again. */
    public void func_71053_j() {
        this.field_71070_bA = inventoryMenu;
    }

    /** Forge: mining speed for the state, from the held item. */
    public float getDigSpeed(BlockState state, BlockPos pos) {
        float speed = func_184614_ca().getDestroySpeed(state);
        return speed;
    }
}

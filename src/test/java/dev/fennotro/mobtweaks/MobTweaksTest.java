/*
 * Checks mob tweaks made through Forge events and AI classes. On the server, a LivingDropsEvent
 * strips the first two of three dropped items when a zombie, or a mob registered with a zombie
 * path, wears HELMET. Elephants get a navigator built at half width, ride at speed 1 when carrying
 * a trader, and wait instead of moving to a target almost on their own position. Other mobs, other
 * worn items and client worlds keep the default behaviour.
 */
package dev.fennotro.mobtweaks;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.github.alexthe666.alexsmobs.entity.EntityElephant;
import com.github.alexthe666.alexsmobs.entity.ai.ElephantAIVillagerRide;
import com.github.alexthe666.alexsmobs.entity.ai.GroundPathNavigatorWide;

import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.MobEntity;
import net.minecraft.entity.ai.controller.MovementController;
import net.minecraft.entity.ai.controller.MovementController.Action;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.monster.CreeperEntity;
import net.minecraft.entity.monster.ZombieEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import stubhost.ModLoader;

class MobTweaksTest {
    static { ModLoader.load(); }

    static final Item HELMET = Items.field_151169_ag, BOW = Items.field_151031_f;
    final ServerWorld w = new ServerWorld();

    /**
     * Wears the given item on the head, posts the event with three drops (HELMET, field_151151_aj,
     * BOW), and returns the items still in the list, because listeners work by removing entries
     * from it.
     */
    List<Item> drops(LivingEntity mob, Item worn) {
        mob.setItemSlot(EquipmentSlotType.HEAD, new ItemStack(worn));
        List<ItemEntity> drops = new ArrayList<>();
        for (Item i : new Item[] {HELMET, Items.field_151151_aj, BOW}) drops.add(new ItemEntity(w, 0, 0, 0, new ItemStack(i)));
        MinecraftForge.EVENT_BUS.post(new LivingDropsEvent(mob, drops));
        List<Item> out = new ArrayList<>();
        for (ItemEntity e : drops) out.add(e.func_92059_d().func_77973_b());
        return out;
    }

    EntityElephant elephant() {
        EntityElephant e = new EntityElephant(new EntityType<EntityElephant>(null), w);
        // The elephant stands at (10, 64, 10), so move() targets at 10.05 lie within a small
        // fraction of a block of it.
        e.func_70107_b(10, 64, 10);
        return e;
    }

    /**
     * Sets MOVE_TO first and then calls func_75642_a with the given x and a fixed y and z. Callers
     * read back the action and wanted x this leaves.
     */
    static MovementController move(MobEntity mob, double x) {
        MovementController mc = new MovementController(mob);
        mc.setAction(Action.MOVE_TO);
        mc.func_75642_a(x, 64.3, 10.05, 1.0);
        return mc;
    }

    @Test
    void goldWearingZombieDropsNoGoldArmor() {
        // Only BOW survives: both HELMET and field_151151_aj are dropped from the list.
        assertEquals(Arrays.asList(BOW), drops(new ZombieEntity(w), HELMET));
    }

    @Test
    void goldDropsStayForOtherMobsArmorOrClientWorlds() {
        assertEquals(3, drops(new CreeperEntity(w), HELMET).size());
        assertEquals(3, drops(new ZombieEntity(w), BOW).size());
        // A world built with the second argument true keeps all three drops.
        assertEquals(3, drops(new ZombieEntity(new World(World.field_234918_g_, true)), HELMET).size());
        EntityType<CreeperEntity> modded = new EntityType<>(null);
        modded.setRegistryName(new ResourceLocation("mod", "frost_zombie"));
        // The entity is a creeper, but its type's registry path frost_zombie is enough to strip
        // drops, so the name decides, not the class.
        assertEquals(Arrays.asList(BOW), drops(new CreeperEntity(modded, w), HELMET));
    }

    @Test
    void elephantGetsHalfWidthNavigator() {
        GroundPathNavigatorWide nav = elephant().getElephantNavigator();
        assertTrue(nav.isBuiltWithWidth());
        assertEquals(0.5F, nav.getWidthScale());
    }

    @Test
    void traderElephantRidesAtSpeedOne() {
        ElephantAIVillagerRide ride = new ElephantAIVillagerRide(elephant());
        ride.func_75246_d();
        assertEquals(1.0D, ride.getLastSpeed());
    }

    @Test
    void elephantWaitsInsteadOfMovingOntoItsOwnSpot() {
        MovementController mc = move(elephant(), 10.05);
        // Target x 10.05 against position 10: the controller switches to WAIT and clears the
        // wanted x to 0.
        assertEquals(Action.WAIT, mc.getAction());
        assertEquals(0D, mc.getWantedX());
    }

    @Test
    void farTargetsAndOtherMobsStillMove() {
        assertEquals(12D, move(elephant(), 12).getWantedX());
        ZombieEntity zombie = new ZombieEntity(w);
        zombie.func_70107_b(10, 64, 10);
        // The same near target keeps a zombie in MOVE_TO, so the waiting rule applies only to
        // elephants.
        assertEquals(Action.MOVE_TO, move(zombie, 10.05).getAction());
    }
}

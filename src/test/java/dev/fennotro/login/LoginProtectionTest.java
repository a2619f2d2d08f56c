/*
 * Checks login protection: logging in greets the player and then cancels attacks, hurt, mob
 * targeting and projectile hits against them until a fade message is sent. END ticks clear fall
 * distance and refill air. Protection ends on movement after the landing window, turning,
 * interacting, attacking, logout or tick 3601. Each test posts events on the Forge bus, whose post
 * returns true when a listener canceled the event.
 */
package dev.fennotro.login;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.monster.ZombieEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.DamageSource;
import net.minecraft.util.Hand;
import net.minecraft.util.math.EntityRayTraceResult;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent.Phase;
import net.minecraftforge.event.TickEvent.PlayerTickEvent;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.living.*;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerEvent.*;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.Event;
import stubhost.ModLoader;

class LoginProtectionTest {
    static { ModLoader.load(); }
    static final String HI = "§5The gods will keep you safe while you're logging in!", FADE = "§4The Protection of the Gods fades...";
    final ServerWorld w = new ServerWorld();
    final ServerPlayerEntity sp = new ServerPlayerEntity(w);

    static boolean post(Event e) { return MinecraftForge.EVENT_BUS.post(e); }
    /**
     * Sets func_184224_h(true) before login; the logout test then checks whether protection clears
     * it.
     */
    ServerPlayerEntity in() { sp.func_184224_h(true); post(new PlayerLoggedInEvent(sp)); return sp; }
    /**
     * True means the attack event was canceled, so the player is protected.
     */
    boolean hit() { return post(new LivingAttackEvent(sp, new DamageSource("x"), 5)); }
    List<String> msgs() { return sp.sentMessages.stream().map(m -> m.getString()).collect(Collectors.toList()); }
    /**
     * Shifts the player by dx along the first axis and then posts an END tick, so dx is the
     * movement per tick.
     */
    void tick(double dx) { sp.func_70107_b(sp.func_226277_ct_() + dx, 64, 0); post(new PlayerTickEvent(Phase.END, sp)); }
    /**
     * Message 0 is the greeting, so the fade message must be message 1.
     */
    void faded() { assertEquals(FADE, msgs().get(1)); assertFalse(sp.func_190530_aW()); assertFalse(hit()); }

    @Test void loginGreetsAndProtects() {
        in();
        assertEquals(1, msgs().size());
        assertEquals(HI, msgs().get(0));
        assertTrue(hit());
    }

    @Test void creativeSpectatorOrClientLoginIsNotProtected() {
        sp.setGameMode(true, false);
        in();
        sp.setGameMode(false, true);
        in();
        sp.setGameMode(false, false);
        // A client-side World gets no protection; w is restored so that hit() below posts in the
        // server world.
        sp.field_70170_p = new World(World.field_234918_g_, true);
        in();
        sp.field_70170_p = w;
        assertTrue(msgs().isEmpty());
        assertFalse(hit());
    }

    @Test void protectedPlayerIgnoresAttackAndHurt() {
        assertFalse(hit());
        in();
        assertTrue(hit());
        assertTrue(post(new LivingHurtEvent(sp, new DamageSource("x"), 5)));
    }

    @Test void endTickClearsFallAndRefillsAir() {
        in().field_70143_R = 10;
        sp.func_70050_g(0);
        // A START tick leaves the fall value at 10 and air at 0; only the END tick clears and
        // refills them.
        post(new PlayerTickEvent(Phase.START, sp));
        assertEquals(10, sp.field_70143_R);
        assertEquals(0, sp.func_70086_ai());
        tick(0);
        assertEquals(0, sp.field_70143_R);
        assertEquals(sp.func_205010_bg(), sp.func_70086_ai());
    }

    @Test void movingAfterLandingWindowEndsProtection() {
        in().field_70122_E = true;
        // Setting field_70122_E before the ticks starts the landing window, and ten still ticks
        // pass before any movement.
        for (int i = 1; i <= 10; i++) tick(0);
        tick(0.5); // tick 11: still inside the window after landing
        assertTrue(hit());
        // Movement on tick 12 ends protection.
        tick(0.5);
        faded();
    }

    @Test void slowDriftKeepsProtectionButTurningEndsIt() {
        in().field_70122_E = true;
        // Twenty ticks of 0.009 each keep protection, but changing field_70177_z with no movement
        // ends it.
        for (int i = 1; i <= 20; i++) tick(0.009);
        assertTrue(hit());
        sp.field_70177_z = 4;
        tick(0);
        faded();
    }

    @Test void restingInWaterCountsAsLanding() {
        in().field_70171_ac = true;
        // In water with vertical motion -0.5 the player does not count as landed, so twelve moving
        // ticks keep protection; at -0.005 the same twelve ticks end it.
        sp.func_213317_d(new Vector3d(0, -0.5, 0));
        for (int i = 1; i <= 12; i++) tick(0.5);
        assertTrue(hit());
        sp.func_213317_d(new Vector3d(0, -0.005, 0));
        for (int i = 1; i <= 12; i++) tick(0.5);
        faded();
    }

    @Test void protectionEndsOnTick3601EvenWhileFalling() {
        in();
        // The player never lands and moves every tick: tick 3600 still protects and tick 3601
        // fades.
        for (int i = 1; i <= 3600; i++) tick(1);
        assertTrue(hit());
        tick(1);
        faded();
    }

    @Test void anyInteractionEndsProtectionButGoesThrough() {
        // Right-clicks are never canceled, but after login one still ends protection.
        assertFalse(post(new PlayerInteractEvent.RightClickItem(sp, Hand.MAIN_HAND)));
        assertTrue(msgs().isEmpty());
        in();
        assertFalse(post(new PlayerInteractEvent.RightClickItem(sp, Hand.MAIN_HAND)));
        faded();
    }

    @Test void attackingEndsProtectionAndCancelsTheSwing() {
        ZombieEntity z = new ZombieEntity(w);
        assertFalse(post(new AttackEntityEvent(sp, z)));
        in();
        // Unlike an interaction, an attack while protected is canceled as well as ending
        // protection.
        assertTrue(post(new AttackEntityEvent(sp, z)));
        faded();
    }

    @Test void mobsDropAProtectedTarget() {
        in();
        ZombieEntity z = new ZombieEntity(w);
        z.func_70604_c(sp);
        z.func_70624_b(sp);
        // The target event clears both getLastHurtByMob and func_70638_az.
        post(new LivingSetAttackTargetEvent(z, sp));
        assertNull(z.getLastHurtByMob());
        assertNull(z.func_70638_az());
        z.func_70624_b(sp);
        // On update, a re-set target survives with field_70173_aa at 21 but is cleared at 20.
        z.field_70173_aa = 21;
        post(new LivingEvent.LivingUpdateEvent(z));
        assertSame(sp, z.func_70638_az());
        z.field_70173_aa = 20;
        post(new LivingEvent.LivingUpdateEvent(z));
        assertNull(z.func_70638_az());
    }

    @Test void projectilesHittingAProtectedPlayerAreRemoved() {
        ItemEntity arrow = new ItemEntity(null, w);
        // An item entity serves as the projectile here; once the player is protected the impact is
        // canceled and func_70089_S turns false.
        assertFalse(post(new ProjectileImpactEvent(arrow, new EntityRayTraceResult(sp))));
        assertTrue(arrow.func_70089_S());
        in();
        assertTrue(post(new ProjectileImpactEvent(arrow, new EntityRayTraceResult(sp))));
        assertFalse(arrow.func_70089_S());
    }

    @Test void logoutDropsProtectionAndInvulnerability() {
        in();
        post(new PlayerLoggedOutEvent(sp));
        assertFalse(sp.func_190530_aW());
        assertFalse(hit());
        // After setGameMode(true, false), logout leaves func_190530_aW set.
        sp.setGameMode(true, false);
        sp.func_184224_h(true);
        post(new PlayerLoggedOutEvent(sp));
        assertTrue(sp.func_190530_aW());
    }
}

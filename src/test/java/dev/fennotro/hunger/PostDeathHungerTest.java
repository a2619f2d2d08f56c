/*
 * Checks a hunger penalty kept in each player's persistent NBT under "mmrhf_cap". Death clones and
 * respawns of real players set it to 170 and lower food to at most 10. Server END ticks zero
 * saturation and count the tag down until it is removed. A guard keeps a tracked, capped player's
 * food from rising above 10. Tracking starts on a server END tick, so only set calls made after
 * one are checked.
 */
package dev.fennotro.hunger;

import static org.junit.jupiter.api.Assertions.*;

import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.FoodStats;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.event.TickEvent.Phase;
import net.minecraftforge.event.TickEvent.PlayerTickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.Event;
import stubhost.ModLoader;

class PostDeathHungerTest {
    static { ModLoader.load(); }

    /**
     * Sets the new player's food before any event runs, so each test starts from a known level.
     */
    static ServerPlayerEntity player(World w, int food) {
        ServerPlayerEntity sp = new ServerPlayerEntity(w);
        sp.func_71024_bL().func_75114_a(food);
        return sp;
    }

    static CompoundNBT tag(ServerPlayerEntity sp) { return sp.getPersistentData(); }

    static void post(Event e) { MinecraftForge.EVENT_BUS.post(e); }

    @Test
    void deathCloneArmsBornHungryPenalty() {
        ServerPlayerEntity sp = player(new ServerWorld(), 18);
        // The second argument is the old player and true marks the clone as a death, so sp drops
        // from 18 to 10 and gets the full count of 170.
        post(new PlayerEvent.Clone(sp, player(new ServerWorld(), 20), true));
        assertEquals(170, tag(sp).func_74762_e("mmrhf_cap"));
        assertEquals(10, sp.func_71024_bL().func_75116_a());
        assertEquals(0F, sp.func_71024_bL().func_75115_e());
    }

    @Test
    void penaltyOnlyOnDeathForRealPlayersAndNeverRaisesFood() {
        ServerPlayerEntity alive = player(new ServerWorld(), 18);
        // A non-death clone keeps food at 18 and writes no tag.
        post(new PlayerEvent.Clone(alive, player(new ServerWorld(), 20), false));
        assertEquals(18, alive.func_71024_bL().func_75116_a());
        assertFalse(tag(alive).contains("mmrhf_cap"));
        ServerPlayerEntity starving = player(new ServerWorld(), 6);
        // A respawn with food 6 still gets the count but keeps 6, because the penalty only lowers
        // food.
        post(new PlayerEvent.PlayerRespawnEvent(starving, false));
        assertEquals(6, starving.func_71024_bL().func_75116_a());
        assertEquals(170, tag(starving).func_74762_e("mmrhf_cap"));
        FakePlayer fake = new FakePlayer(new ServerWorld(), new GameProfile(UUID.randomUUID(), "f"));
        post(new PlayerEvent.PlayerRespawnEvent(fake, false));
        assertFalse(tag(fake).contains("mmrhf_cap"));
    }

    @Test
    void serverEndTickZeroesSaturationAndCountsCapDown() {
        ServerPlayerEntity sp = player(new ServerWorld(), 18);
        // Starting at 2, the first END tick leaves 1 and the second removes the key rather than
        // storing 0.
        tag(sp).func_74768_a("mmrhf_cap", 2);
        post(new PlayerTickEvent(Phase.END, sp));
        assertEquals(0F, sp.func_71024_bL().func_75115_e());
        assertEquals(1, tag(sp).func_74762_e("mmrhf_cap"));
        post(new PlayerTickEvent(Phase.END, sp));
        assertFalse(tag(sp).contains("mmrhf_cap"));
    }

    @Test
    void startPhaseOrClientTickNeitherCountsNorTracks() {
        ServerPlayerEntity start = player(new ServerWorld(), 18), client = player(new World(World.field_234918_g_, true), 18);
        for (ServerPlayerEntity sp : new ServerPlayerEntity[] {start, client}) {
            tag(sp).func_74768_a("mmrhf_cap", 2);
            // start gets a START tick and client gets an END tick in a client-side World; neither
            // changes the count or the 5F value, and neither becomes tracked, so setting 15
            // sticks.
            post(new PlayerTickEvent(sp == start ? Phase.START : Phase.END, sp));
            assertEquals(2, tag(sp).func_74762_e("mmrhf_cap"));
            assertEquals(5F, sp.func_71024_bL().func_75115_e());
            sp.func_71024_bL().func_75114_a(15);
            assertEquals(15, sp.func_71024_bL().func_75116_a());
        }
    }

    @Test
    void trackedCappedPlayerCannotEatAboveTen() {
        ServerPlayerEntity sp = player(new ServerWorld(), 18);
        // Posting the END tick before the tag is written makes this FoodStats tracked; with a
        // count of 100, a set of 15 is held at 10 while a set of 8 passes.
        post(new PlayerTickEvent(Phase.END, sp));
        tag(sp).func_74768_a("mmrhf_cap", 100);
        FoodStats fs = sp.func_71024_bL();
        fs.func_75114_a(15);
        assertEquals(10, fs.func_75116_a());
        fs.func_75114_a(8);
        assertEquals(8, fs.func_75116_a());
    }

    @Test
    void guardIgnoresUntrackedStatsAndUncappedPlayers() {
        // A FoodStats that belongs to no ticked player is not limited here.
        FoodStats loose = new FoodStats();
        loose.func_75114_a(15);
        assertEquals(15, loose.func_75116_a());
        ServerPlayerEntity sp = player(new ServerWorld(), 18);
        // A tracked player without the tag can still be set to 15.
        post(new PlayerTickEvent(Phase.END, sp));
        sp.func_71024_bL().func_75114_a(15);
        assertEquals(15, sp.func_71024_bL().func_75116_a());
    }
}

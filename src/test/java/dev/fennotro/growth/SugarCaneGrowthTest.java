/*
 * Checks sugar-cane growth through bonemeal events, random ticks, the IGrowable methods, a nearby
 * sprinkler and the seasonal crop handler. Helpers build a stalk upward from height 64, read each
 * block's field_176355_a back, list scheduled ticks as "height@delay" strings and feed fixed
 * nextFloat rolls. With these, every test can assert exact block values and tick lists after a
 * single growth call.
 */
package dev.fennotro.growth;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.junit.jupiter.api.Test;

import com.lothrazar.cyclic.block.sprinkler.TileSprinkler;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.block.IGrowable;
import net.minecraft.block.SugarCaneBlock;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.fluid.Fluid;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.NextTickListEntry;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerTickList;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.BonemealEvent;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.eventbus.api.Event.Result;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler.FluidAction;
import sereneseasons.handler.season.SeasonalCropGrowthHandler;
import stubhost.ModLoader;

class SugarCaneGrowthTest {
    static { ModLoader.load(); }

    /**
     * JUnit makes a new instance per test method, so each test starts with its own ServerWorld.
     */
    final ServerWorld w = new ServerWorld();
    final SugarCaneBlock cane = new SugarCaneBlock();

    static BlockPos at(int y) { return new BlockPos(0, y, 0); }

    /**
     * The top block gets topAge and every block below it gets 0, so stalk(65, 7) gives 64→0 and
     * 65→7; the state returned is the base at 64, where bonemeal() aims.
     */
    BlockState stalk(int to, int topAge) {
        for (int y = 64; y <= to; y++) w.func_180501_a(at(y), cane.func_176223_P().func_206870_a(SugarCaneBlock.field_176355_a, y == to ? topAge : 0), 3);
        return w.func_180495_p(at(64));
    }

    int age(int y) {
        BlockState s = w.func_180495_p(at(y));
        // Non-cane blocks read as -1, so age(80) == -1 shows that nothing grew at 80.
        return s.func_177230_c() == cane ? s.func_177229_b(SugarCaneBlock.field_176355_a) : -1;
    }

    @SuppressWarnings("unchecked")
    List<String> ticks() {
        List<String> out = new ArrayList<>();
        // A tick at height 66 with delay 8 becomes "66@8".
        for (NextTickListEntry<Block> t : ((ServerTickList<Block>) w.func_205220_G_()).getScheduled()) out.add(t.getPos().func_177956_o() + "@" + t.getDelay());
        return out;
    }

    static Random rolls(float... v) {
        // The values come back in order; a call past the end throws
        // ArrayIndexOutOfBoundsException, so rolls() with no values also proves that no roll was
        // drawn.
        return new Random() { int i; @Override public float nextFloat() { return v[i++]; } };
    }

    Result bonemeal(BlockState s) {
        BonemealEvent e = new BonemealEvent(new ServerPlayerEntity(w), w, at(64), s, ItemStack.field_190927_a);
        MinecraftForge.EVENT_BUS.post(e);
        return e.getResult();
    }

    void sprinkler(int mb) {
        TileSprinkler te = new TileSprinkler();
        te.getTank().fill(new FluidStack(new Fluid(), mb), FluidAction.EXECUTE);
        w.setBlockEntity(new BlockPos(1, 64, 1), te);
    }

    @Test
    void bonemealEventPlantsNewCaneAboveTop() {
        // The top at 65 holds 7: bonemeal resets it to 0, places a block holding 0 at 66 and
        // schedules both with delay 8.
        assertEquals(Result.ALLOW, bonemeal(stalk(65, 7)));
        assertEquals(Arrays.asList(0, 0, 0), Arrays.asList(age(64), age(65), age(66)));
        assertEquals(Arrays.asList("65@8", "66@8"), ticks());
    }

    @Test
    void bonemealEventAgesBlockedTop() {
        BlockState s = stalk(65, 14);
        // With 66 occupied there is nowhere to plant, so the top goes from 14 to 15 instead.
        w.func_180501_a(at(66), Blocks.field_196696_di.func_176223_P(), 3);
        assertEquals(Result.ALLOW, bonemeal(s));
        assertEquals(15, age(65));
        assertEquals(Arrays.asList("65@8"), ticks());
    }

    @Test
    void bonemealEventLeavesOtherBlocksAndFullStalks() {
        assertEquals(Result.DEFAULT, bonemeal(Blocks.field_196696_di.func_176223_P()));
        // stalk(79, 0) fills 64 through 79, sixteen blocks, and bonemeal on it leaves everything
        // as it was.
        assertEquals(Result.DEFAULT, bonemeal(stalk(79, 0)));
        assertEquals(-1, age(80));
        assertEquals(0, ticks().size());
    }

    @Test
    void naturalTickPlantsOnMatureStalk() {
        // The tick is given at the base, 64, but the new block appears above the top at 65, with
        // delay 90.
        cane.randomTick(stalk(65, 12), w, at(64), rolls(0.1F));
        assertEquals(Arrays.asList(0, 0), Arrays.asList(age(65), age(66)));
        assertEquals(Arrays.asList("65@90", "66@90"), ticks());
    }

    @Test
    void tickOnAirDoesNothing() {
        w.func_180501_a(at(71), Blocks.field_196696_di.func_176223_P(), 3);
        cane.randomTick(cane.func_176223_P(), w, at(70), rolls());
        assertEquals(-1, age(70));
        assertEquals(0, ticks().size());
    }

    @Test
    void wetSprinklerBoostsTopTick() {
        sprinkler(1000);
        // Both sprinkler tests use the same two rolls: with 1000 mB in the tank the top plants at
        // delay 60, and with an empty tank nothing happens.
        cane.randomTick(stalk(65, 5), w, at(65), rolls(0.9F, 0.3F));
        assertEquals(Arrays.asList(0, 0), Arrays.asList(age(65), age(66)));
        assertEquals(Arrays.asList("65@60", "66@60"), ticks());
    }

    @Test
    void drySprinklerGivesNoBoost() {
        sprinkler(0);
        cane.randomTick(stalk(65, 5), w, at(65), rolls(0.9F, 0.3F));
        assertEquals(-1, age(66));
        assertEquals(0, ticks().size());
    }

    @Test
    void caneTakesBonemealAsGrowable() {
        // Casting through Object compiles whatever SugarCaneBlock declares; at run time it
        // succeeds only if the class implements IGrowable.
        IGrowable g = (IGrowable) (Object) cane;
        BlockState s = stalk(65, 12);
        assertTrue(g.func_176473_a(w, at(64), s, false));
        g.func_225535_a_(w, rolls(0.5F), at(64), s);
        assertEquals(0, age(66));
        // The stale state s is passed again; the second call still finds the new top at 66 and
        // raises it from 0 to 1, adding a third tick entry.
        g.func_225535_a_(w, rolls(0.5F), at(64), s);
        assertEquals(1, age(66));
        assertEquals(Arrays.asList("65@90", "66@90", "66@90"), ticks());
    }

    @Test
    void fullStalkCannotGrow() {
        IGrowable g = (IGrowable) (Object) cane;
        BlockState s = stalk(79, 12);
        assertFalse(g.func_176473_a(w, at(64), s, false));
        // Growing anyway after the false check still leaves the sixteen-block stalk and the tick
        // list untouched.
        g.func_225535_a_(w, rolls(0.1F), at(64), s);
        assertEquals(-1, age(80));
        assertEquals(0, ticks().size());
    }

    @Test
    void seasonsApplyOnlyInWhitelistedDimensions() {
        SeasonalCropGrowthHandler h = new SeasonalCropGrowthHandler();
        h.setCropsFertile(false);
        for (World world : new World[] {new ServerWorld(World.field_234919_h_), w}) {
            BlockEvent.CropGrowEvent grow = new BlockEvent.CropGrowEvent(world, at(64), cane.func_176223_P());
            BonemealEvent meal = new BonemealEvent(null, world, at(64), cane.func_176223_P(), ItemStack.field_190927_a);
            h.onCropGrowth(grow);
            h.onApplyBonemeal(meal);
            // Only w gets DENY and a canceled bonemeal; the World.field_234919_h_ world keeps
            // DEFAULT even with crops set infertile.
            assertEquals(world == w ? Result.DENY : Result.DEFAULT, grow.getResult());
            assertEquals(world == w, meal.isCanceled());
        }
    }
}

/*
 * Checks waystone protection through Forge events on a server world with a waystone placed at p.
 * Left clicks are refused, with one red message and a block update per click. Breaking cancels the
 * event, clears the block and drops a kubejs item. A main-hand dismantler right click takes both
 * halves and drops a waystone item that carries the block-entity data. Creative players, other
 * blocks, client worlds and other items or hands are each checked separately.
 */
package dev.fennotro.waystones;

import static net.minecraft.state.properties.BlockStateProperties.field_208163_P;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.state.properties.DoubleBlockHalf;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.*;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent.*;
import net.minecraftforge.event.world.BlockEvent.BreakEvent;
import net.minecraftforge.registries.IForgeRegistry;
import stubhost.ModLoader;

import static net.minecraftforge.registries.ForgeRegistries.*;

class WaystoneProtectionTest {
    /**
     * Registers v only when the id is absent and returns whatever the registry holds, so loading
     * the class twice never registers a second object under the same id.
     */
    static <T> T reg(IForgeRegistry<T> r, String id, T v) {
        if (!r.containsKey(new ResourceLocation(id))) r.register(new ResourceLocation(id), v);
        return r.getValue(new ResourceLocation(id));
    }
    static { ModLoader.load(); }
    static final Block WS = reg(BLOCKS, "waystones:waystone", new Block());
    static final Item WS_ITEM = reg(ITEMS, "waystones:waystone", new Item(new Item.Properties()));
    static final Item DISM = reg(ITEMS, "kubejs:waystone_dismantler", new Item(new Item.Properties().durability(64)));
    static final Item GARBAGE = reg(ITEMS, "kubejs:materia_t1", new Item(new Item.Properties()));
    final ServerWorld w = new ServerWorld();
    final ServerPlayerEntity sp = new ServerPlayerEntity(w);
    final BlockPos p = new BlockPos(3, 70, 3);
    final BlockState s = WS.func_176223_P();
    { w.setBlockAndUpdate(p, s); }

    boolean leftClick() {
        LeftClickBlock e = new LeftClickBlock(sp, p, Direction.UP);
        // Counts as refused only when the event is cancelled and its result is FAIL.
        return MinecraftForge.EVENT_BUS.post(e) && e.getCancellationResult() == ActionResultType.FAIL;
    }
    boolean breakIt() { return MinecraftForge.EVENT_BUS.post(new BreakEvent(w, p, s, sp)); }
    ItemStack dropped() {
        assertEquals(1, w.getEntities().size());
        return ((ItemEntity) w.getEntities().get(0)).func_92059_d();
    }

    @Test void leftClickIsRefusedWithOneRedMessagePer2s() {
        assertTrue(leftClick());
        assertTrue(leftClick());
        // Two clicks, but only the first sends the message; the second falls within the message
        // interval.
        assertEquals(1, sp.sentMessages.size());
        assertEquals("Use the Waystone Dismantler to pick this up.", sp.sentMessages.get(0).getString());
        assertEquals(TextFormatting.RED, sp.sentMessages.get(0).getColor());
        // Each click, including the silent second one, triggers one block update at p.
        assertEquals(2, w.getBlockUpdates().stream().filter(p::equals).count());
    }

    @Test void clientLeftClickIsRefusedSilently() {
        sp.field_70170_p = new World(World.field_234918_g_, true);
        sp.field_70170_p.setBlockAndUpdate(p, s);
        assertTrue(leftClick());
        // On a client world the click is still refused, but no message is sent.
        assertTrue(sp.sentMessages.isEmpty());
    }

    @Test void creativeOrOtherBlockLeftClickPasses() {
        w.setBlockAndUpdate(p.func_177984_a(), new Block().func_176223_P());
        // A plain block one above p is not protected.
        assertFalse(MinecraftForge.EVENT_BUS.post(new LeftClickBlock(sp, p.func_177984_a(), Direction.UP)));
        // setGameMode(true, false) alone lets the left click through.
        sp.setGameMode(true, false);
        assertFalse(leftClick());
    }

    @Test void breakingTurnsWaystoneIntoGarbage() {
        assertTrue(breakIt());
        assertSame(Blocks.field_150350_a, w.func_180495_p(p).func_177230_c());
        // The drop is GARBAGE, not the waystone item.
        assertSame(GARBAGE, dropped().func_77973_b());
        assertEquals(1, sp.sentMessages.size());
        w.setBlockAndUpdate(p, s);
        // Breaking without a player is still cancelled and adds a second drop, so the handler does
        // not depend on there being a player.
        assertTrue(MinecraftForge.EVENT_BUS.post(new BreakEvent(w, p, s, null)));
        assertEquals(2, w.getEntities().size());
    }

    @Test void creativeBreakIsLeftAlone() {
        sp.setGameMode(true, false);
        assertFalse(breakIt());
        // Neither the block state nor the entity list changes.
        assertSame(s, w.func_180495_p(p));
        assertTrue(w.getEntities().isEmpty());
    }

    @Test void dismantlerPicksUpBothHalvesWithTheirData() {
        w.setBlockAndUpdate(p, s.func_206870_a(field_208163_P, DoubleBlockHalf.LOWER));
        w.setBlockAndUpdate(p.func_177984_a(), s.func_206870_a(field_208163_P, DoubleBlockHalf.UPPER));
        // The block entity sits only on the lower half, yet the click below targets the upper
        // half. The drop must still carry the lower half's data.
        w.setBlockEntity(p, new TileEntity(null) {
            @Override public CompoundNBT func_189515_b(CompoundNBT n) { n.func_74778_a("Name", "Home"); return n; }
        });
        ItemStack tool = new ItemStack(DISM);
        sp.func_184611_a(Hand.MAIN_HAND, tool);
        RightClickBlock e = new RightClickBlock(sp, Hand.MAIN_HAND, p.func_177984_a(), Direction.UP);
        assertTrue(MinecraftForge.EVENT_BUS.post(e));
        assertEquals(ActionResultType.SUCCESS, e.getCancellationResult());
        assertTrue(w.func_175623_d(p) && w.func_175623_d(p.func_177984_a()));
        ItemStack drop = dropped();
        assertSame(WS_ITEM, drop.func_77973_b());
        // The lower half's saved Name ends up under BlockEntityTag on the dropped item.
        assertEquals("Home", drop.func_77978_p().func_74775_l("BlockEntityTag").func_74779_i("Name"));
        // The dismantler takes exactly one point of damage for the pickup.
        assertEquals(1, tool.getDamageValue());
    }

    @Test void dismantlerInOffHandOrOtherItemIsIgnored() {
        sp.func_184611_a(Hand.OFF_HAND, new ItemStack(DISM));
        sp.func_184611_a(Hand.MAIN_HAND, new ItemStack(GARBAGE));
        // The dismantler counts only in the main hand, and a main-hand GARBAGE does nothing, so
        // neither event is cancelled.
        assertFalse(MinecraftForge.EVENT_BUS.post(new RightClickBlock(sp, Hand.OFF_HAND, p, Direction.UP)));
        assertFalse(MinecraftForge.EVENT_BUS.post(new RightClickBlock(sp, Hand.MAIN_HAND, p, Direction.UP)));
        assertSame(s, w.func_180495_p(p));
    }
}

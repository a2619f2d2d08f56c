/*
 * Checks Masterful Machinery behaviour in groups that share one fresh test instance per method.
 * Breaking or placing structure blocks near a controller resets it on a server world. A structure
 * recipe cell accepts a port or hull by id or tag beyond the block's own id. Energy ports accept
 * only their free space, and updatable tiles send one client sync across two ticks. Machine ports
 * placed on a server are poked after a wait. Each instance makes its own ServerWorld, registers it
 * with a new MinecraftServer that becomes current, and restoreServer puts the previous server
 * back.
 */
package dev.fennotro.masterfulmachinery;

import static net.minecraftforge.energy.CapabilityEnergy.ENERGY;
import static org.junit.jupiter.api.Assertions.*;

import java.util.*;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.ticticboooom.mods.mm.block.MachinePortBlock;
import com.ticticboooom.mods.mm.block.tile.*;
import com.ticticboooom.mods.mm.data.MachineStructureRecipe;
import com.ticticboooom.mods.mm.data.model.structure.*;
import com.ticticboooom.mods.mm.inventory.PortEnergyInventory;
import com.ticticboooom.mods.mm.network.PacketHandler;
import com.ticticboooom.mods.mm.network.packets.TileClientUpdatePacket;

import fr.frinn.custommachinery.common.init.CustomMachineTile;

import net.minecraft.block.*;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.*;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.registry.Registry;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.server.ServerLifecycleHooks;
import net.minecraftforge.registries.ForgeRegistries;
import stubhost.ModLoader;

class MasterfulMachineryTest {
    static { ModLoader.load(); }
    /**
     * O is where blocks are broken or placed; NEAR sits 2 blocks away and FAR 4, on either side of
     * the reset range.
     */
    static final BlockPos O = BlockPos.field_177992_a, NEAR = new BlockPos(2, 0, 0), FAR = new BlockPos(4, 0, 0), T = new BlockPos(1, 2, 3);
    static int worlds;

    static void post(Event e) {
        MinecraftForge.EVENT_BUS.post(e);
    }

    static BlockState named(String id) {
        // Default state of a fresh block under the given registry name, so events can be told
        // apart by id alone.
        return new Block().setRegistryName(new ResourceLocation(id)).func_176223_P();
    }

    static void breakAt(World w, String id) {
        post(new BlockEvent.BreakEvent(w, O, named(id), null));
    }

    // controller reset on structure change (MMRecipeResetOnChangeMod, ResetUtil)

    static final BlockState CTRL = named("masterfulmachinery:basic_controller");
    /**
     * Instance fields, so every test gets fresh tiles to compare with assertSame.
     */
    final TileEntity nearTe = new TileEntity(null), farTe = new TileEntity(null);

    /** Controllers with tiles at NEAR and FAR; a reset (air, then the state) drops the tile. */
    World structure(World w) {
        // The controller state is set at both positions before their tiles are placed.
        w.func_180501_a(NEAR, CTRL, 3);
        w.func_180501_a(FAR, CTRL, 3);
        w.setBlockEntity(NEAR, nearTe);
        w.setBlockEntity(FAR, farTe);
        return w;
    }

    @Test
    void breakingPortResetsControllersWithinThree() {
        World w = structure(new ServerWorld());
        breakAt(w, "masterfulmachinery:item_port");
        // NEAR, 2 away, was reset and keeps its state but loses its tile; FAR, 4 away, keeps its
        // tile.
        assertSame(CTRL, w.func_180495_p(NEAR));
        assertNull(w.func_175625_s(NEAR));
        assertSame(farTe, w.func_175625_s(FAR));
    }

    @Test
    void placingKubejsHullResetsControllers() {
        World w = structure(new ServerWorld());
        post(new BlockEvent.EntityPlaceEvent(w, O, named("kubejs:steel_hull"), null));
        assertSame(CTRL, w.func_180495_p(NEAR));
        assertNull(w.func_175625_s(NEAR));
    }

    @Test
    void otherBlocksAndNonServerWorldsResetNothing() {
        World w = structure(new ServerWorld()), plain = structure(new World());
        // Stone, a non-hull kubejs block and a port broken in a non-server world all leave the
        // tile at NEAR in place.
        breakAt(w, "minecraft:stone");
        post(new BlockEvent.EntityPlaceEvent(w, O, named("kubejs:steel_plate"), null));
        breakAt(plain, "masterfulmachinery:item_port");
        assertSame(nearTe, w.func_175625_s(NEAR));
        assertSame(nearTe, plain.func_175625_s(NEAR));
    }

    // structure cells (MachineStructureRecipeHullWildcardPortsMixin)

    static Block registered(String id, Block fresh) {
        ResourceLocation rl = new ResourceLocation(id);
        // Registers only while the id is free and returns whatever the registry holds, so an id
        // already taken keeps its existing block.
        if (!ForgeRegistries.BLOCKS.containsKey(rl)) ForgeRegistries.BLOCKS.register(rl, fresh);
        return ForgeRegistries.BLOCKS.getValue(rl);
    }

    static final Block PORT = registered("mm:energy_port", new MachinePortBlock("c1")), HULL = registered("mod:steel_hull", new Block());

    /** Cell (2,0,0) of a c1 recipe; the original check only matches the block's own id. */
    static boolean cell(Block block, String expectBlock, String expectTag) {
        // The second argument makes this a client world; NEAR is the cell at offset (2,0,0) from
        // O, and it gets the block state and a port tile.
        World w = new World(World.field_234918_g_, true);
        w.func_180501_a(NEAR, block.func_176223_P(), 3);
        w.setBlockEntity(NEAR, new MachinePortBlockEntity());
        return new MachineStructureRecipe(Arrays.asList("c1")).innerBlockMatch(O, w, new MachineStructureRecipeKeyModel(
                new MachineStructureBlockPos(2, 0, 0), Arrays.asList(new MachineStructureRecipeData(expectBlock, expectTag))));
    }

    @Test
    void recipesPortFillsHatchCell() {
        // A port built for controller c1 matches a cell expecting the item-hatch tag, since the
        // recipe lists c1.
        assertTrue(cell(PORT, null, "mm:item_hatch"));
    }

    @Test
    void hullFillsPortCell() {
        assertTrue(cell(HULL, "mm:energy_port", null));
    }

    @Test
    void foreignPortAndBadIdsKeepOriginalAnswer() {
        // A c2 port in a c1 recipe, an id that is not a valid resource location, and a hull
        // checked against stone or casing all keep the false answer.
        assertFalse(cell(new MachinePortBlock("c2"), null, "mm:item_hatch"));
        assertFalse(cell(HULL, "Bad Id!", null));
        assertFalse(cell(HULL, "mod:stone", "mm:casing"));
    }

    // energy port (PortEnergyInventory_FixReceiveMixin)

    final PortEnergyInventory energy = new PortEnergyInventory(900, 1000);

    @Test
    void energyPortReceivesOnlyItsFreeSpace() {
        // 900 of 1000 stored leaves 100 free: simulating returns 100 and stores nothing, executing
        // stores it, and the full port then takes 0.
        assertEquals(100, energy.receiveEnergy(Integer.MAX_VALUE, true));
        assertEquals(900, energy.getEnergyStored());
        assertEquals(100, energy.receiveEnergy(Integer.MAX_VALUE, false));
        assertEquals(1000, energy.getEnergyStored());
        assertEquals(0, energy.receiveEnergy(5, false));
    }

    @Test
    void energyPortRefusesNonPositiveOrWhenClosed() {
        // -5 and 0 both return 0; once receiving is off, 50 is refused and storage stays at 900.
        assertEquals(0, energy.receiveEnergy(-5, false) + energy.receiveEnergy(0, false));
        energy.setReceiving(false);
        assertEquals(0, energy.receiveEnergy(50, false));
        assertEquals(900, energy.getEnergyStored());
    }

    // tile sync throttle (UpdatableTileFriendlySyncMixin)

    static final List<PacketHandler.Sent> SENT = PacketHandler.INSTANCE.getSent();
    final UpdatableTile tile = new UpdatableTile(null);
    /**
     * SENT is shared and keeps growing, so each test counts only packets sent after this size.
     */
    final int sent = SENT.size();

    @Test
    void tileSyncsToChunkTrackersOnItsPhaseTickOnly() {
        // w is the fresh server world set up in the instance initializer below.
        w.setBlockEntity(T, tile);
        w.setGameTime(100);
        tile.update();
        w.setGameTime(101);
        tile.update();
        // Updates at game times 100 and 101 send one packet together, aimed at the chunk holding T
        // and carrying T and the tile's saved NBT, and the update counter reads 0 afterwards.
        assertEquals(sent + 1, SENT.size());
        PacketHandler.Sent s = SENT.get(sent);
        assertSame(w.func_175726_f(T), s.target.getTarget());
        TileClientUpdatePacket.Data d = (TileClientUpdatePacket.Data) s.message;
        assertEquals(T, d.getPos());
        assertEquals(tile.func_189515_b(new CompoundNBT()), d.getNbt());
        assertEquals(0, tile.getUpdates());
    }

    @Test
    void tileWithoutServerWorldSendsNothing() {
        // Marks the world as client side; a tile never placed in a world is updated as well, and
        // neither sends anything.
        w.field_72995_K = true;
        w.setGameTime(101);
        w.setBlockEntity(T, tile);
        tile.update();
        new UpdatableTile(null).update();
        assertEquals(sent, SENT.size());
        assertEquals(0, tile.getUpdates());
    }

    // ports poked after load (TileEntitySetLevelEnqueueMMPortMixin, MMPortNeighborPokeQueue)

    static final BlockPos P = new BlockPos(5, 64, 5);
    /**
     * prev is read before the initializer below makes server current, so restoreServer can put it
     * back.
     */
    final MinecraftServer prev = ServerLifecycleHooks.getCurrentServer(), server = new MinecraftServer();
    /**
     * A new dimension name per instance keeps the worlds of different tests apart.
     */
    final ServerWorld w = new ServerWorld(RegistryKey.func_240903_a_(Registry.field_239699_ae_, new ResourceLocation("a3", "w" + worlds++)));
    {
        server.addLevel(w);
        ServerLifecycleHooks.handleServerAboutToStart(server);
    }

    @AfterEach
    void restoreServer() {
        ServerLifecycleHooks.handleServerAboutToStart(prev);
    }

    static MachinePortBlockEntity port(boolean energy) {
        MachinePortBlockEntity te = new MachinePortBlockEntity();
        // With energy false the port has no energy storage; the retry test adds one later.
        if (energy) te.setStorage(ENERGY, new PortEnergyInventory(0, 100));
        return te;
    }

    void ticks(int n) {
        for (int i = 0; i < n; i++) post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
    }

    void assertPokes(int n) {
        // A poke appears both as a block update and as a neighbour update at P.
        assertEquals(Collections.nCopies(n, P), w.getBlockUpdates());
        assertEquals(Collections.nCopies(n, P), w.getNeighborUpdates());
    }

    @Test
    void placedPortIsPokedOnceOnTheSixtyFirstEndTick() {
        w.setBlockEntity(P, port(true));
        ticks(60);
        // A START-phase tick does not count; only END ticks advance the wait.
        post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        assertPokes(0);
        // The 61st END tick brings the single poke, and 80 more bring none.
        ticks(1);
        assertPokes(1);
        ticks(80);
        assertPokes(1);
    }

    @Test
    void portWithoutCapabilityIsRetriedTenTicksLater() {
        MachinePortBlockEntity te = port(false);
        w.setBlockEntity(P, te);
        ticks(61);
        // The check on tick 61 found no capability; after it is added, 10 more ticks still give
        // nothing and the 11th brings the poke.
        te.setStorage(ENERGY, new PortEnergyInventory(0, 100));
        ticks(10);
        assertPokes(0);
        ticks(1);
        assertPokes(1);
    }

    @Test
    void otherTileAtThePortsPlaceIsDropped() {
        w.setBlockEntity(P, port(true));
        CustomMachineTile other = new CustomMachineTile(new ResourceLocation("custommachinery:press"));
        other.setHandler(ENERGY, new PortEnergyInventory(0, 100));
        // Replacing the port with a different tile that also has energy cancels the queued poke.
        w.setBlockEntity(P, other);
        ticks(200);
        assertPokes(0);
    }

    @Test
    void portPlacedInClientWorldIsNeverQueued() {
        // The client flag is set only during placement; clearing it afterwards does not queue the
        // port.
        w.field_72995_K = true;
        w.setBlockEntity(P, port(true));
        w.field_72995_K = false;
        ticks(200);
        assertPokes(0);
    }
}

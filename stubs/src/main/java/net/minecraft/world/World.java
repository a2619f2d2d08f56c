// Stand-in for Minecraft 1.16.5 World: keeps block states, tile entities and entities in maps and lists.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.OptionalLong;
import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.crafting.RecipeManager;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.RegistryKey;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.util.registry.Registry;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.lighting.WorldLightManager;
import net.minecraft.world.server.ServerTickList;

public class World implements IWorld {
    public static final RegistryKey<World> field_234918_g_ =
            RegistryKey.func_240903_a_(Registry.field_239699_ae_, new ResourceLocation("minecraft", "overworld"));
    public static final RegistryKey<World> field_234919_h_ =
            RegistryKey.func_240903_a_(Registry.field_239699_ae_, new ResourceLocation("minecraft", "the_nether"));
    public static final RegistryKey<World> field_234920_i_ =
            RegistryKey.func_240903_a_(Registry.field_239699_ae_, new ResourceLocation("minecraft", "the_end"));

    /** Client-side flag. */
    public boolean field_72995_K;
    public final Random field_73012_v = new Random();

    private final RegistryKey<World> dimension;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, TileEntity> tileEntities = new HashMap<>();
    private final Map<ChunkPos, Chunk> chunks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final ServerTickList<Block> blockTicks = new ServerTickList<>();
    private final List<SoundEvent> playedSounds = new ArrayList<>();
    private final List<BlockPos> blockUpdates = new ArrayList<>();
    private final List<BlockPos> neighborUpdates = new ArrayList<>();
    private final List<Integer> levelEvents = new ArrayList<>();
    private RecipeManager recipeManager = new RecipeManager();
    private DimensionType dimensionType = new DimensionType(OptionalLong.empty());
    private WorldLightManager lightManager;
    private MinecraftServer server;
    private long gameTime;

    /** A server-side overworld. */
    public World() {
        this(field_234918_g_, false);
    }

    public World(RegistryKey<World> dimension, boolean isClientSide) {
        this.dimension = dimension;
        this.field_72995_K = isClientSide;
    }

    /** Dimension key. */
    public RegistryKey<World> func_234923_W_() {
        return dimension;
    }

    /** Whether this is the client side. */
    public boolean func_201670_d() {
        return field_72995_K;
    }

    public DimensionType func_230315_m_() {
        return dimensionType;
    }

    public void setDimensionType(DimensionType type) {
        this.dimensionType = type;
    }

    /** Game time in ticks. */
    public long func_82737_E() {
        return gameTime;
    }

    public void setGameTime(long gameTime) {
        this.gameTime = gameTime;
    }

    /** Build height. */
    public int func_217301_I() {
        return 256;
    }

    public MinecraftServer func_73046_m() {
        return server;
    }

    public void setServer(MinecraftServer server) {
        this.server = server;
    }

    public RecipeManager func_199532_z() {
        return recipeManager;
    }

    // ---- blocks ----

    /** The state at the position; air where nothing was set. */
    @Override
    public BlockState func_180495_p(BlockPos pos) {
        BlockState s = blocks.get(pos);
        return s != null ? s : Blocks.field_150350_a.func_176223_P();
    }

    /**
     * Stores the state (air removes the entry). When the block changes, the old tile entity goes
     * and the new block's tile entity, if it has one, is created. Returns true.
     */
    @Override
    public boolean func_180501_a(BlockPos pos, BlockState state, int flags) {
        BlockPos key = pos.func_185334_h();
        BlockState old = func_180495_p(key);
        if (state.func_196958_f()) {
            blocks.remove(key);
        } else {
            blocks.put(key, state);
        }
        if (old.func_177230_c() != state.func_177230_c()) {
            tileEntities.remove(key);
            if (state.hasTileEntity()) {
                TileEntity te = state.func_177230_c().createTileEntity(state, this);
                if (te != null) setBlockEntity(key, te);
            }
        }
        return true;
    }

    /** Sets the state with flags 3 (block update and send to clients). */
    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        return func_180501_a(pos, state, 3);
    }

    /** Replaces the block with air. */
    public boolean func_217377_a(BlockPos pos, boolean isMoving) {
        return func_180501_a(pos, Blocks.field_150350_a.func_176223_P(), 3);
    }

    /** Whether the position holds air. */
    public boolean func_175623_d(BlockPos pos) {
        return func_180495_p(pos).func_196958_f();
    }

    /** Whether the position is inside the loaded height range. */
    public boolean func_175667_e(BlockPos pos) {
        return pos.func_177956_o() >= 0 && pos.func_177956_o() < func_217301_I();
    }

    /** Block tick scheduler. */
    public ITickList<Block> func_205220_G_() {
        return blockTicks;
    }

    /** Sends a block change to clients (recorded). */
    public void func_184138_a(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        blockUpdates.add(pos.func_185334_h());
    }

    /** Tells the neighbours of pos that it changed (recorded). */
    public void func_195593_d(BlockPos pos, Block block) {
        neighborUpdates.add(pos.func_185334_h());
    }

    /** Plays a world event (sound or particles by id) at pos for nearby players (the id is recorded). */
    public void func_217379_c(int eventId, BlockPos pos, int data) {
        levelEvents.add(eventId);
    }

    public List<Integer> getLevelEvents() {
        return levelEvents;
    }

    public List<BlockPos> getBlockUpdates() {
        return blockUpdates;
    }

    public List<BlockPos> getNeighborUpdates() {
        return neighborUpdates;
    }

    // ---- tile entities ----

    @Override
    public TileEntity func_175625_s(BlockPos pos) {
        return tileEntities.get(pos);
    }

    /** Places a tile entity and gives it this world and the position. */
    public void setBlockEntity(BlockPos pos, TileEntity te) {
        BlockPos key = pos.func_185334_h();
        if (te == null) {
            tileEntities.remove(key);
            return;
        }
        te.setLevelAndPosition(this, key);
        tileEntities.put(key, te);
    }

    // ---- chunks and light ----

    /** The chunk holding the position (one object per chunk). */
    public Chunk func_175726_f(BlockPos pos) {
        ChunkPos cp = new ChunkPos(pos);
        Chunk c = chunks.get(cp);
        if (c == null) {
            c = new Chunk(this, cp);
            chunks.put(cp, c);
        }
        return c;
    }

    public WorldLightManager func_225524_e_() {
        if (lightManager == null) lightManager = new WorldLightManager(null, true, true);
        return lightManager;
    }

    // ---- entities ----

    /** Adds an entity (the refmap maps addFreshEntity here). */
    @Override
    public boolean func_217376_c(Entity entity) {
        entities.add(entity);
        return true;
    }

    /** Entities of the class whose position lies in the box. */
    public <T extends Entity> List<T> func_217357_a(Class<? extends T> cls, AxisAlignedBB box) {
        List<T> out = new ArrayList<>();
        for (Entity e : entities) {
            if (cls.isInstance(e) && box.contains(e.func_226277_ct_(), e.func_226278_cu_(), e.func_226281_cx_())) {
                out.add(cls.cast(e));
            }
        }
        return out;
    }

    public List<Entity> getEntities() {
        return entities;
    }

    // ---- sounds ----

    /** Plays a sound at a position (recorded). */
    public void func_184148_a(PlayerEntity player, double x, double y, double z, SoundEvent sound,
                              SoundCategory category, float volume, float pitch) {
        playedSounds.add(sound);
    }

    /** Plays a sound at a block (recorded). */
    public void func_184133_a(PlayerEntity player, BlockPos pos, SoundEvent sound, SoundCategory category,
                              float volume, float pitch) {
        func_184148_a(player, pos.func_177958_n() + 0.5D, pos.func_177956_o() + 0.5D, pos.func_177952_p() + 0.5D,
                sound, category, volume, pitch);
    }

    public List<SoundEvent> getPlayedSounds() {
        return playedSounds;
    }
}

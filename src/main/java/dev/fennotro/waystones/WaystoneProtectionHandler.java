/*
 * Protects blocks in the waystones namespace whose path contains "waystone" or "sharestone" from
 * ordinary removal. Left clicks on them are cancelled, and break events are replaced by removing
 * the block and dropping kubejs:materia_t1 instead of the waystone. Players for whom
 * func_184812_l_ is true (isCreative) are exempt. A main-hand right click with
 * kubejs:waystone_dismantler removes both halves and drops the bottom block's item carrying its
 * tile entity NBT. That path first puts the positions in the shared DISMANTLING set so onBreak
 * skips them, and removes them in a finally block. A per-player timestamp map limits the warning
 * to one every two seconds.
 */
package dev.fennotro.waystones;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.state.properties.BlockStateProperties;
import net.minecraft.state.properties.DoubleBlockHalf;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Hand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "ddss2_patcher", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class WaystoneProtectionHandler {

    private static final ResourceLocation DISMANTLER_ITEM =
            new ResourceLocation("kubejs", "waystone_dismantler");

    private static final ITextComponent MSG_USE_DISMANTLER =
            new StringTextComponent("Use the Waystone Dismantler to pick this up.")
                    .func_240699_a_(TextFormatting.RED);

    private static final ResourceLocation GARBAGE_LOOT =
            new ResourceLocation("kubejs", "materia_t1");

    private static final long MSG_COOLDOWN_MS = 2000L;

    /**
     * Holds the last warning time per player UUID. An entry is written only when a message is
     * actually sent.
     */
    private static final Map<UUID, Long> LAST_MSG_AT = new HashMap<>();

    private static void trySendCooldownMessage(PlayerEntity player) {
        long now = System.currentTimeMillis();
        UUID id = player.func_110124_au();

        Long last = LAST_MSG_AT.get(id);
        // Example: warnings at 0 ms and 1500 ms. The second is suppressed (1500 < 2000) and does
        // not reset the time, so a third at 2000 ms is sent.
        if (last == null || (now - last) >= MSG_COOLDOWN_MS) {
            LAST_MSG_AT.put(id, now);
            player.func_146105_b(MSG_USE_DISMANTLER, false);
        }
    }

    /**
     * Value key for DISMANTLING. equals and hashCode use both the dimension id and the position,
     * so equal coordinates in two dimensions stay distinct.
     */
    private static final class WorldPosKey {
        private final ResourceLocation dim;
        private final BlockPos pos;

        private WorldPosKey(ResourceLocation dim, BlockPos pos) {
            this.dim = dim;
            this.pos = pos.func_185334_h();
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof WorldPosKey)) return false;
            WorldPosKey other = (WorldPosKey) o;
            return dim.equals(other.dim) && pos.equals(other.pos);
        }

        @Override
        public int hashCode() {
            return 31 * dim.hashCode() + pos.hashCode();
        }
    }

    // Positions currently being removed by the dismantler; break protection skips these
    private static final Set<WorldPosKey> DISMANTLING = new HashSet<>();

    private static boolean isWaystone(BlockState state) {
        if (state == null) return false;
        ResourceLocation id = state.func_177230_c().getRegistryName();
        if (id == null) return false;
        if (!"waystones".equals(id.func_110624_b())) return false;
        String path = id.func_110623_a();
        // This is a substring match, so every block in the waystones namespace whose path contains
        // either word counts.
        return path.contains("waystone") || path.contains("sharestone");
    }

    @SubscribeEvent
    public static void onLeftClick(PlayerInteractEvent.LeftClickBlock event) {
        World world = event.getWorld();

        PlayerEntity player = event.getPlayer();
        if (player == null) return;

        BlockPos pos = event.getPos();
        BlockState state = world.func_180495_p(pos);
        if (!isWaystone(state)) return;

        // Checked after isWaystone, so func_184812_l_ players' clicks on waystones are neither
        // cancelled nor answered with a message.
        if (player.func_184812_l_()) return;

        // Cancelled on both sides. Only the server sends the message and calls func_184138_a with
        // the unchanged state.
        event.setCanceled(true);
        event.setCancellationResult(ActionResultType.FAIL);

        if (!world.field_72995_K) {
            trySendCooldownMessage(player);
            world.func_184138_a(pos, state, state, 3);
        }
    }

    @SubscribeEvent
    public static void onBreak(BlockEvent.BreakEvent event) {
        // The cast below relies on this check, so breaks in any other world type are left alone.
        if (!(event.getWorld() instanceof ServerWorld)) return;

        ServerWorld world = (ServerWorld) event.getWorld();
        BlockPos pos = event.getPos();
        WorldPosKey key = new WorldPosKey(world.func_234923_W_().func_240901_a_(), pos);

        // Tested before the state and player checks, so positions being dismantled skip all
        // protection, including the garbage drop.
        if (DISMANTLING.contains(key)) return;

        if (!isWaystone(event.getState())) return;

        PlayerEntity player = event.getPlayer();
        // A null player counts as a normal player: the break is still replaced, and only the
        // message is skipped.
        if (player != null && player.func_184812_l_()) return;

        event.setCanceled(true);
        // The event is cancelled, yet the block is still removed here. The waystone's own item is
        // not dropped.
        world.func_217377_a(pos, false);

        ItemStack garbage = new ItemStack(ForgeRegistries.ITEMS.getValue(GARBAGE_LOOT));
        if (!garbage.func_190926_b()) {
            Block.func_180635_a(world, pos, garbage);
        }

        if (player != null) {
            trySendCooldownMessage(player);
        }

        // The state is read again after the removal, so the update passes the state left at pos
        // rather than the waystone.
        BlockState state = world.func_180495_p(pos);
        world.func_184138_a(pos, state, state, 3);
    }

    @SubscribeEvent
    public static void onRightClick(PlayerInteractEvent.RightClickBlock event) {
        // Only main-hand events go on, so the dismantler must be held in the main hand.
        if (event.getHand() != Hand.MAIN_HAND) return;

        World world = event.getWorld();
        // Only the server acts. The client-side event is not cancelled by this handler.
        if (world.field_72995_K) return;

        BlockPos clickedPos = event.getPos();
        BlockState clickedState = world.func_180495_p(clickedPos);
        if (!isWaystone(clickedState)) return;

        ItemStack held = event.getItemStack();
        if (held.func_190926_b() || held.func_77973_b().getRegistryName() == null) return;
        if (!DISMANTLER_ITEM.equals(held.func_77973_b().getRegistryName())) return;

        BlockPos bottomPos = clickedPos;

        // Resolves the bottom of a two-block waystone, so clicking either half dismantles from the
        // same bottomPos. With the DoubleBlockHalf property, an UPPER half moves to
        // clickedPos.func_177977_b(). Without that property, the move happens only when that
        // position also holds a waystone.
        if (clickedState.func_235901_b_(BlockStateProperties.field_208163_P)) {
            if (clickedState.func_177229_b(BlockStateProperties.field_208163_P) == DoubleBlockHalf.UPPER) {
                bottomPos = clickedPos.func_177977_b();
            }
        } else {
            if (isWaystone(world.func_180495_p(clickedPos.func_177977_b()))) {
                bottomPos = clickedPos.func_177977_b();
            }
        }

        BlockState bottomState = world.func_180495_p(bottomPos);
        // Checked again because in the UPPER case the new bottomPos has not been tested yet.
        if (!isWaystone(bottomState)) return;

        event.setCanceled(true);
        event.setCancellationResult(ActionResultType.SUCCESS);

        ServerWorld serverWorld = (ServerWorld) world;
        PlayerEntity player = event.getPlayer();
        boolean isCreative = player != null && player.func_184812_l_();

        BlockPos topPos = bottomPos.func_177984_a();
        // hasTop tests only that topPos holds a waystone, not its half property.
        boolean hasTop = isWaystone(serverWorld.func_180495_p(topPos));

        WorldPosKey keyBottom = new WorldPosKey(serverWorld.func_234923_W_().func_240901_a_(), bottomPos);
        WorldPosKey keyTop = hasTop ? new WorldPosKey(serverWorld.func_234923_W_().func_240901_a_(), topPos) : null;

        // Keys are added before any removal and cleared in finally, so an exception during removal
        // or dropping cannot leave entries that would exempt these positions from onBreak.
        DISMANTLING.add(keyBottom);
        if (keyTop != null) DISMANTLING.add(keyTop);

        try {
            TileEntity te = serverWorld.func_175625_s(bottomPos);
            // beTag stays null when there is no tile entity, and the drop then carries no
            // BlockEntityTag.
            CompoundNBT beTag = null;
            if (te != null) {
                beTag = te.func_189515_b(new CompoundNBT());
            }

            serverWorld.func_217377_a(bottomPos, false);
            if (hasTop) serverWorld.func_217377_a(topPos, false);

            if (!isCreative) {
                // A single item from the bottom block is dropped, even when two blocks were
                // removed. func_184812_l_ players get no drop.
                ItemStack drop = new ItemStack(bottomState.func_177230_c().func_199767_j());
                if (beTag != null) {
                    drop.func_196082_o().func_218657_a("BlockEntityTag", beTag);
                }
                Block.func_180635_a(serverWorld, bottomPos, drop);
            }

            if (player != null && !isCreative) {
                // Passes 1 and the event's hand, which is always MAIN_HAND here, to func_222118_a.
                // This is skipped for a null player and for func_184812_l_ players.
                held.func_222118_a(1, player, p -> p.func_213334_d(event.getHand()));
            }
        } finally {
            DISMANTLING.remove(keyBottom);
            if (keyTop != null) DISMANTLING.remove(keyTop);
        }
    }
}

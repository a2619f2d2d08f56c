/*
 * Listens for block breaks and entity placements on the server world and, when the block involved
 * is a masterfulmachinery block or a kubejs block whose id path mentions hull or mbcasing, asks
 * ResetUtil to reset the masterfulmachinery controllers around that position. Constructing an
 * instance registers it on the global event bus, so a single construction is enough for both
 * handlers to start receiving events.
 */
package dev.fennotro;

import java.util.Locale;

import net.minecraft.block.BlockState;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class MMRecipeResetOnChangeMod {

    public MMRecipeResetOnChangeMod() {
        MinecraftForge.EVENT_BUS.register(this);
    }

    @SubscribeEvent
    public void onBreak(BlockEvent.BreakEvent e) {
        // Client-side worlds are skipped because ResetUtil works only on a ServerWorld.
        if (!(e.getWorld() instanceof ServerWorld)) return;
        ServerWorld sw = (ServerWorld) e.getWorld();

        BlockState state = e.getState();
        if (!isMMBlock(state) && !isKubeJSHullOrCasing(state)) return;

        ResetUtil.resetNearbyControllers(sw, e.getPos());
    }

    @SubscribeEvent
    public void onPlace(BlockEvent.EntityPlaceEvent e) {
        if (!(e.getWorld() instanceof ServerWorld)) return;
        ServerWorld sw = (ServerWorld) e.getWorld();

        BlockState state = e.getPlacedBlock();
        if (!isMMBlock(state) && !isKubeJSHullOrCasing(state)) return;

        ResetUtil.resetNearbyControllers(sw, e.getPos());
    }

    private static boolean isMMBlock(BlockState state) {
        ResourceLocation rl = state.func_177230_c().getRegistryName();
        return rl != null && "masterfulmachinery".equals(rl.func_110624_b());
    }

    private static boolean isKubeJSHullOrCasing(BlockState state) {
        ResourceLocation rl = state.func_177230_c().getRegistryName();
        if (rl == null || !"kubejs".equals(rl.func_110624_b())) return false;
        // Lower-casing with Locale.ROOT keeps the substring test independent of the system locale,
        // so a path such as Steel_Hull still matches hull.
        String path = rl.func_110623_a().toLowerCase(Locale.ROOT);
        return path.contains("hull") || path.contains("mbcasing");
    }
}

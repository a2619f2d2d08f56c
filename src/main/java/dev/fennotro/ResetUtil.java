/*
 * Scans the 7x7x7 cube around a changed position for masterfulmachinery blocks whose id path
 * contains controller, and re-places each one by setting another block and then the original state
 * back. World and block access goes through reflected methods resolved once in the static
 * initializer. Each method is tried first under its readable name and then under an alternate
 * name, so the same code runs whichever name the loaded classes expose. If resolution fails, class
 * initialization throws, so the first use of ResetUtil fails instead of a later call.
 */
package dev.fennotro;

import java.lang.reflect.Method;
import java.util.Locale;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;

public class ResetUtil {

    private static Method M_WORLD_GET_BLOCK_STATE;
    private static Method M_WORLD_SET_BLOCK_STATE;
    private static Method M_BLOCK_GET_DEFAULT_STATE;

    static {
        try {
            M_WORLD_GET_BLOCK_STATE =
                    resolve(World.class,
                            new Sig("getBlockState", BlockPos.class),
                            new Sig("func_180495_p", BlockPos.class));

            M_WORLD_SET_BLOCK_STATE =
                    resolve(World.class,
                            new Sig("setBlockState", BlockPos.class, BlockState.class, int.class),
                            new Sig("func_180501_a", BlockPos.class, BlockState.class, int.class));

            M_BLOCK_GET_DEFAULT_STATE =
                    resolve(Block.class,
                            new Sig("getDefaultState"),
                            new Sig("func_176223_P"));

            // setAccessible lets invoke succeed even when the resolved method is not public,
            // because resolve uses getDeclaredMethod, which also returns non-public methods.
            M_WORLD_GET_BLOCK_STATE.setAccessible(true);
            M_WORLD_SET_BLOCK_STATE.setAccessible(true);
            M_BLOCK_GET_DEFAULT_STATE.setAccessible(true);
        } catch (Throwable t) {
            throw new RuntimeException("Failed to resolve mapping-compatible methods", t);
        }
    }

    public static void resetNearbyControllers(ServerWorld world, BlockPos center) {
        // A radius of 3 gives offsets from -3 to 3 on each axis, which is 7*7*7 = 343 positions
        // including the center itself.
        int radius = 3;
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dy = -radius; dy <= radius; dy++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    BlockPos pos = new BlockPos(center.func_177958_n() + dx,
                            center.func_177956_o() + dy,
                            center.func_177952_p() + dz);
                    BlockState state = getBlockState(world, pos);
                    if (!isMMControllerBlock(state)) continue;
                    // The state read in this pass is the one written back, so the controller's
                    // block properties come back unchanged.
                    hardResetController(world, pos, state);
                }
            }
        }
    }

    private static boolean isMMControllerBlock(BlockState state) {
        if (state == null) return false;
        ResourceLocation id = state.func_177230_c().getRegistryName();
        if (id == null) return false;
        if (!"masterfulmachinery".equals(id.func_110624_b())) return false;
        return id.func_110623_a().toLowerCase(Locale.ROOT).contains("controller");
    }

    // Replaces the controller with air and puts it back so it starts from a fresh state.
    private static void hardResetController(ServerWorld world, BlockPos pos, BlockState original) {
        try {
            BlockState air = getDefaultState(Blocks.field_150350_a);
            // Both writes use flag value 3, so the clear and the restore are applied the same way.
            // Any exception is swallowed here, including one rethrown through sneaky, so a single
            // failing controller does not stop the scan.
            setBlockState(world, pos, air, 3);
            setBlockState(world, pos, original, 3);
        } catch (Throwable ignored) {
        }
    }

    private static BlockState getBlockState(World world, BlockPos pos) {
        try {
            return (BlockState) M_WORLD_GET_BLOCK_STATE.invoke(world, pos);
        } catch (Throwable t) {
            throw sneaky(t);
        }
    }

    private static void setBlockState(World world, BlockPos pos, BlockState state, int flags) {
        try {
            M_WORLD_SET_BLOCK_STATE.invoke(world, pos, state, flags);
        } catch (Throwable t) {
            throw sneaky(t);
        }
    }

    private static BlockState getDefaultState(Block block) {
        try {
            return (BlockState) M_BLOCK_GET_DEFAULT_STATE.invoke(block);
        } catch (Throwable t) {
            throw sneaky(t);
        }
    }

    /**
     * Returns the exception instead of throwing it, so callers can write throw sneaky(t).
     * Unchecked exceptions pass through as they are, and checked ones such as
     * InvocationTargetException are wrapped.
     */
    private static RuntimeException sneaky(Throwable t) {
        if (t instanceof RuntimeException) return (RuntimeException) t;
        return new RuntimeException(t);
    }

    private static final class Sig {
        final String name;
        final Class<?>[] params;
        Sig(String name, Class<?>... params) {
            this.name = name;
            this.params = params;
        }
    }

    /**
     * Tries each signature in order and returns the first method declared directly on owner, so
     * inherited methods are not found. If every candidate fails, the last NoSuchMethodException is
     * rethrown, or a new one is thrown when no candidates were given.
     */
    private static Method resolve(Class<?> owner, Sig... candidates) throws NoSuchMethodException {
        NoSuchMethodException last = null;
        for (Sig sig : candidates) {
            try {
                return owner.getDeclaredMethod(sig.name, sig.params);
            } catch (NoSuchMethodException ex) {
                last = ex;
            }
        }
        throw (last != null) ? last : new NoSuchMethodException("No candidates found");
    }
}

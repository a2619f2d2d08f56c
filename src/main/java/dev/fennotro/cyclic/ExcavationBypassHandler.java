/*
 * Extends Cyclic's Excavation to a fixed set of ore blocks by calling Cyclic's own harvest
 * routines through reflection. The break handler filters the event step by step, then resolves and
 * caches the reflected methods and invokes them on the registered enchantment instance. A
 * thread-local flag stays raised during the harvest so break events it fires fall straight
 * through. The original break event is never cancelled here, so the clicked block still breaks as
 * usual.
 */
package dev.fennotro.cyclic;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.Hand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Runs Cyclic's Excavation enchantment for certain blocks on HIGHEST priority.
 *
 * Approach:
 * - Listen on HIGHEST priority.
 * - If the main-hand tool has Excavation, delegate the mining logic to Cyclic's private harvest methods via reflection.
 */
@Mod.EventBusSubscriber(modid = "ddss2_patcher", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ExcavationBypassHandler
{
    // Cyclic Excavation enchantment id (cyclic:excavate)
    private static final ResourceLocation EXCAVATE_ID = new ResourceLocation("cyclic", "excavate");

    // Only apply this custom path for these blocks.
    private static final Set<ResourceLocation> FORCE_BLOCKS = new HashSet<>(Arrays.asList(
            new ResourceLocation("minecraft", "redstone_ore"),
            new ResourceLocation("powah", "uraninite_ore"),
            new ResourceLocation("powah", "uraninite_ore_dense"),
            new ResourceLocation("powah", "uraninite_ore_poor"),
            new ResourceLocation("minecraft", "nether_quartz_ore")
    ));

    /**
     * These stay null until ensureReflectionLoaded succeeds, and a failed lookup leaves them null,
     * so the next break tries again.
     */
    private static Class<?> enchantExcavationClass;
    private static Method mGetHarvestMax;
    private static Method mHarvestSurrounding;

    // Guards against re-entry while the surrounding harvest fires its own break events.
    private static final ThreadLocal<Boolean> IN_PROGRESS = ThreadLocal.withInitial(() -> Boolean.FALSE);

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onBlockBreak(BlockEvent.BreakEvent event)
    {
        // A nested break event raised while harvestSurrounding runs on this thread returns here,
        // which stops the harvest from recursing into itself.
        if (IN_PROGRESS.get())
        {
            return;
        }

        if (!(event.getWorld() instanceof ServerWorld))
        {
            return;
        }

        final ServerWorld world = (ServerWorld) event.getWorld();
        final PlayerEntity player = event.getPlayer();
        if (player == null)
        {
            return;
        }

        final BlockPos pos = event.getPos();
        // The block is read from the world at the event's position, and its registry id decides
        // whether this path applies.
        final BlockState state = world.func_180495_p(pos);
        final Block block = state.func_177230_c();

        // Only handle the configured blocks.
        if (!isForcedBlock(block))
        {
            return;
        }

        final Hand hand = Hand.MAIN_HAND;
        final ItemStack tool = player.func_184586_b(hand);
        if (tool.func_190926_b())
        {
            return;
        }

        // A null lookup, as when nothing is registered under cyclic:excavate, ends handling.
        final Enchantment excavate = ForgeRegistries.ENCHANTMENTS.getValue(EXCAVATE_ID);
        if (excavate == null)
        {
            return;
        }

        final int level = EnchantmentHelper.func_77506_a(excavate, tool);
        if (level <= 0)
        {
            return;
        }

        // Resolve Cyclic private API via reflection.
        if (!ensureReflectionLoaded())
        {
            return;
        }

        try
        {
            // Set before the first reflective call so every break triggered from inside the
            // harvest sees the flag.
            IN_PROGRESS.set(Boolean.TRUE);

            // Both methods are invoked on the registered enchantment object; getHarvestMax turns
            // the level into the cap passed to the harvest.
            final int max = ((Integer) mGetHarvestMax.invoke(excavate, level)).intValue();

            // Harvest radius of 1.
            final int distance = 1; // aka radius
            // The boxed Integer result is unboxed; a different return type would throw and land in
            // the catch below.
            final int broken = ((Integer) mHarvestSurrounding.invoke(
                    excavate,
                    world,
                    player,
                    pos,
                    block,
                    distance,
                    max,
                    hand
            )).intValue();

            // When nothing around the origin was broken, no extra cost is charged.
            if (broken > 0)
            {
                // Apply durability cost to the used tool.
                tool.func_222118_a(1, player, (living) -> living.func_213334_d(hand));
            }
        }
        catch (Exception e)
        {
            // Any reflection or harvest failure is printed and swallowed, so the original break
            // still completes.
            e.printStackTrace();
        }
        finally
        {
            // Cleared even after an exception; otherwise every later break on this thread would be
            // skipped by the guard.
            IN_PROGRESS.set(Boolean.FALSE);
        }
    }

    private static boolean isForcedBlock(Block block)
    {
        final ResourceLocation id = block.getRegistryName();
        return id != null && FORCE_BLOCKS.contains(id);
    }

    private static boolean ensureReflectionLoaded()
    {
        // Fast path once both handles are cached; otherwise the lookup below runs again.
        if (mHarvestSurrounding != null && mGetHarvestMax != null)
        {
            return true;
        }

        try
        {
            if (enchantExcavationClass == null)
            {
                // Loaded by name at runtime; if the class is absent, the exception lands in the
                // catch and false is returned.
                enchantExcavationClass = Class.forName("com.lothrazar.cyclic.enchant.EnchantExcavation");
            }

            mGetHarvestMax = enchantExcavationClass.getDeclaredMethod("getHarvestMax", int.class);
            mGetHarvestMax.setAccessible(true);

            // The parameter list must match the declared signature exactly, including primitive
            // int for distance and max, or getDeclaredMethod throws.
            mHarvestSurrounding = enchantExcavationClass.getDeclaredMethod(
                    "harvestSurrounding",
                    World.class,
                    PlayerEntity.class,
                    BlockPos.class,
                    Block.class,
                    int.class,
                    int.class,
                    Hand.class
            );
            mHarvestSurrounding.setAccessible(true);

            return true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }
    }
}

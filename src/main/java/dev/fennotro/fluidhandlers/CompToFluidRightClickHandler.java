/*
 * Converts held compound items into fluid inside the block the player right-clicks. The handler
 * maps the held item's registry id to a fluid id through a fixed table, finds a fluid handler on
 * the clicked block entity, and fills only when the whole 1000 mB fits. After a fill it plays a
 * sound. Unless the player's func_184812_l_ check passes, it also takes one item and hands back a
 * glass bottle. It then cancels the event so the block's own use does not run.
 */
package dev.fennotro.fluidhandlers;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.fluid.Fluid;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Direction;
import net.minecraft.util.Hand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.CapabilityFluidHandler;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

// Right-clicking a fluid-handling block with a compound item fills in 1000 mB of the matching fluid and returns a glass bottle.
@SuppressWarnings("deprecation")
@Mod.EventBusSubscriber(modid = "ddss2_patcher", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class CompToFluidRightClickHandler {

    /**
     * Filled once in the static initializer and only read afterwards; keys are item ids, values
     * are fluid ids.
     */
    private static final Map<ResourceLocation, ResourceLocation> ITEM_TO_FLUID = new HashMap<>();

    static {
        ITEM_TO_FLUID.put(new ResourceLocation("kubejs", "weak_puri_comp"), new ResourceLocation("kubejs", "weak_puri"));
        ITEM_TO_FLUID.put(new ResourceLocation("kubejs", "cond_comp"), new ResourceLocation("kubejs", "molten_conductive"));
        ITEM_TO_FLUID.put(new ResourceLocation("kubejs", "glue_comp"), new ResourceLocation("kubejs", "molten_glue"));
        ITEM_TO_FLUID.put(new ResourceLocation("kubejs", "upgrade_comp"), new ResourceLocation("kubejs", "upgrade_mix"));
    }

    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        PlayerEntity player = event.getPlayer();
        World level = event.getWorld();
        if (level.func_201670_d()) return;

        Hand hand = event.getHand();
        ItemStack stack = player.func_184586_b(hand);
        if (stack.func_190926_b()) return;

        Item heldItem = stack.func_77973_b();
        ResourceLocation heldId = ForgeRegistries.ITEMS.getKey(heldItem);
        if (heldId == null) return;

        ResourceLocation fluidId = ITEM_TO_FLUID.get(heldId);
        if (fluidId == null) return;

        BlockPos pos = event.getPos();
        Direction face = event.getFace();
        TileEntity tile = level.func_175625_s(pos);
        if (tile == null) return;

        LazyOptional<IFluidHandler> optHandler =
                tile.getCapability(CapabilityFluidHandler.FLUID_HANDLER_CAPABILITY, face);
        // A failed lookup on the clicked face retries with a null side, for blocks that expose the
        // capability only without a side.
        if (!optHandler.isPresent()) {
            optHandler = tile.getCapability(CapabilityFluidHandler.FLUID_HANDLER_CAPABILITY, null);
        }
        if (!optHandler.isPresent()) return;

        IFluidHandler handler = optHandler.orElse(null);
        if (handler == null) return;

        Fluid fluid = ForgeRegistries.FLUIDS.getValue(fluidId);
        if (fluid == null) return;

        FluidStack toFill = new FluidStack(fluid, 1000);
        // The simulated fill reports how much would fit without changing the tank. Example: a tank
        // with 600 mB free returns 600, below 1000, so nothing is filled and the item is kept.
        int canFill = handler.fill(toFill, IFluidHandler.FluidAction.SIMULATE);

        if (canFill < 1000) return;

        handler.fill(toFill, IFluidHandler.FluidAction.EXECUTE);
        level.func_184148_a(null, player.func_226277_ct_(), player.func_226278_cu_(), player.func_226281_cx_(),
                SoundEvents.field_187624_K, SoundCategory.BLOCKS, 1.0F, 1.0F);

        if (!player.func_184812_l_()) {
            stack.func_190918_g(1);
            ItemStack bottle = new ItemStack(Items.field_151069_bo);
            if (!player.func_191521_c(bottle)) {
                // If the bottle cannot be added to the inventory, it is dropped into the world
                // instead.
                player.func_71019_a(bottle, false);
            }
        }

        // Cancelling, denying block use and setting SUCCESS together stop the block's own
        // right-click action and report the interaction as handled.
        event.setCanceled(true);
        event.setUseBlock(Event.Result.DENY);
        event.setCancellationResult(ActionResultType.SUCCESS);
    }
}

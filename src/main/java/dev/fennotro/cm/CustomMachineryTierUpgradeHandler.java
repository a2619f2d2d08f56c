/*
 * Upgrades Custom Machinery machines in place when a player right-clicks one with the correct
 * upgrade item. A static table maps each machine id to its next-tier id and the item that unlocks
 * that step. The right-click handler runs a chain of cheap guards: side, hand, block id, held
 * item, tile type, table entry and item match. Only then does it swap the tile's machine id, use
 * up the item, and play a sound and show a message. A step from a "steam" id to a non-steam id
 * first requires the machine to hold no items and no fluid other than steam. That step re-places
 * the block and applies the new id in a task queued on the server.
 */
package dev.fennotro.cm;

import fr.frinn.custommachinery.common.init.CustomMachineTile;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Hand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fluids.capability.CapabilityFluidHandler;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.items.CapabilityItemHandler;
import net.minecraftforge.registries.ForgeRegistries;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Handles tier upgrades for Custom Machinery.<br>
 * Intercepts right-click with an upgrade item on a matching machine and swaps its machine id
 * via {@link CustomMachineTile#refreshMachine(ResourceLocation)}.<br>
 * <br>
 * Forbidden-contents check (steam → non-steam only):
 * block if any item slot is occupied, or any non-steam fluid tank is non-empty.<br>
 */
@Mod.EventBusSubscriber(modid = "ddss2_patcher", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class CustomMachineryTierUpgradeHandler {
    private static final Logger LOGGER = LogManager.getLogger("DDSS2-CM-Upgrade");
    /**
     * Compared with the registry name of the clicked block's type, so any other block is ignored
     * before any tile lookup.
     */
    private static final ResourceLocation CUSTOM_MACHINE_BLOCK_ID = new ResourceLocation("custommachinery", "custom_machine_block");
    /**
     * The one fluid allowed to stay in a tank during a steam-to-non-steam upgrade; it is matched
     * by exact registry id.
     */
    private static final ResourceLocation STEAM_ID = new ResourceLocation("mekanism", "steam");
    /**
     * Keyed by the machine's current id. A second reg call with the same source id would silently
     * replace the earlier entry.
     */
    private static final Map<ResourceLocation, TierUpgrade> MACHINE_UPGRADES = new HashMap<>();
    /**
     * Holds every item id that unlocks some upgrade, filled by reg. It lets the handler reject
     * ordinary held items before it touches the tile entity.
     */
    private static final Set<ResourceLocation> ALL_UPGRADE_ITEMS = new HashSet<>();

    static {
        // Each family forms a chain where item t1 lifts the first tier, t2 the second, and so on
        // to t5. The last id in each chain has no entry of its own, so it cannot be upgraded
        // further.
        reg("custommachinery:extractor_steam", "custommachinery:extractor_basic", "kubejs:machine_upgrade_t1");
        reg("custommachinery:extractor_basic", "custommachinery:extractor_adv", "kubejs:machine_upgrade_t2");
        reg("custommachinery:extractor_adv", "custommachinery:extractor_ultra", "kubejs:machine_upgrade_t3");
        reg("custommachinery:extractor_ultra", "custommachinery:extractor_master", "kubejs:machine_upgrade_t4");
        reg("custommachinery:extractor_master", "custommachinery:extractor_fusion", "kubejs:machine_upgrade_t5");

        reg("custommachinery:alloysmelter01_steam", "custommachinery:alloysmelter02_basic", "kubejs:machine_upgrade_t1");
        reg("custommachinery:alloysmelter02_basic", "custommachinery:alloysmelter03_adv", "kubejs:machine_upgrade_t2");
        reg("custommachinery:alloysmelter03_adv", "custommachinery:alloysmelter04_ultra", "kubejs:machine_upgrade_t3");
        reg("custommachinery:alloysmelter04_ultra", "custommachinery:alloysmelter05_master", "kubejs:machine_upgrade_t4");
        reg("custommachinery:alloysmelter05_master", "custommachinery:alloysmelter06_fusion", "kubejs:machine_upgrade_t5");

        reg("custommachinery:assembler01_steam", "custommachinery:assembler02_basic", "kubejs:machine_upgrade_t1");
        reg("custommachinery:assembler02_basic", "custommachinery:assembler03_adv", "kubejs:machine_upgrade_t2");
        reg("custommachinery:assembler03_adv", "custommachinery:assembler04_ultra", "kubejs:machine_upgrade_t3");
        reg("custommachinery:assembler04_ultra", "custommachinery:assembler05_master", "kubejs:machine_upgrade_t4");
        reg("custommachinery:assembler05_master", "custommachinery:assembler06_fusion", "kubejs:machine_upgrade_t5");

        // None of these ids contain "steam", so every centrifuge step skips the contents check and
        // takes the in-place branch.
        reg("custommachinery:centri01", "custommachinery:centri02", "kubejs:machine_upgrade_t1");
        reg("custommachinery:centri02", "custommachinery:centri03", "kubejs:machine_upgrade_t2");
        reg("custommachinery:centri03", "custommachinery:centri04", "kubejs:machine_upgrade_t3");
        reg("custommachinery:centri04", "custommachinery:centri05", "kubejs:machine_upgrade_t4");
        reg("custommachinery:centri05", "custommachinery:centri06", "kubejs:machine_upgrade_t5");

        // This chain starts at 02 and at item t2; a t1 item held against any diesel machine
        // matches no entry and does nothing.
        reg("custommachinery:diesel02", "custommachinery:diesel03", "kubejs:machine_upgrade_t2");
        reg("custommachinery:diesel03", "custommachinery:diesel04", "kubejs:machine_upgrade_t3");
        reg("custommachinery:diesel04", "custommachinery:diesel05", "kubejs:machine_upgrade_t4");
        reg("custommachinery:diesel05", "custommachinery:diesel06", "kubejs:machine_upgrade_t5");

        reg("custommachinery:electroly_steam", "custommachinery:electroly_basic", "kubejs:machine_upgrade_t1");
        reg("custommachinery:electroly_basic", "custommachinery:electroly_adv", "kubejs:machine_upgrade_t2");
        reg("custommachinery:electroly_adv", "custommachinery:electroly_ultra", "kubejs:machine_upgrade_t3");
        reg("custommachinery:electroly_ultra", "custommachinery:electroly_master", "kubejs:machine_upgrade_t4");
        reg("custommachinery:electroly_master", "custommachinery:electroly_fusion", "kubejs:machine_upgrade_t5");

        reg("custommachinery:essencomatic_steam", "custommachinery:essencomatic_basic", "kubejs:machine_upgrade_t1");
        reg("custommachinery:essencomatic_basic", "custommachinery:essencomatic_adv", "kubejs:machine_upgrade_t2");
        reg("custommachinery:essencomatic_adv", "custommachinery:essencomatic_ultra", "kubejs:machine_upgrade_t3");
        reg("custommachinery:essencomatic_ultra", "custommachinery:essencomatic_master", "kubejs:machine_upgrade_t4");
        reg("custommachinery:essencomatic_master", "custommachinery:essencomatic_fusion", "kubejs:machine_upgrade_t5");

        reg("custommachinery:flumixer_steam", "custommachinery:flumixer_basic", "kubejs:machine_upgrade_t1");
        reg("custommachinery:flumixer_basic", "custommachinery:flumixer_adv", "kubejs:machine_upgrade_t2");
        reg("custommachinery:flumixer_adv", "custommachinery:flumixer_ultra", "kubejs:machine_upgrade_t3");
        reg("custommachinery:flumixer_ultra", "custommachinery:flumixer_master", "kubejs:machine_upgrade_t4");
        reg("custommachinery:flumixer_master", "custommachinery:flumixer_fusion", "kubejs:machine_upgrade_t5");

        reg("custommachinery:fpress_steam", "custommachinery:fpress_basic", "kubejs:machine_upgrade_t1");
        reg("custommachinery:fpress_basic", "custommachinery:fpress_adv", "kubejs:machine_upgrade_t2");
        reg("custommachinery:fpress_adv", "custommachinery:fpress_ultra", "kubejs:machine_upgrade_t3");
        reg("custommachinery:fpress_ultra", "custommachinery:fpress_master", "kubejs:machine_upgrade_t4");
        reg("custommachinery:fpress_master", "custommachinery:fpress_fusion", "kubejs:machine_upgrade_t5");

        reg("custommachinery:laser01_steam", "custommachinery:laser02_basic", "kubejs:machine_upgrade_t1");
        reg("custommachinery:laser02_basic", "custommachinery:laser03_adv", "kubejs:machine_upgrade_t2");
        reg("custommachinery:laser03_adv", "custommachinery:laser04_ultra", "kubejs:machine_upgrade_t3");
        reg("custommachinery:laser04_ultra", "custommachinery:laser05_master", "kubejs:machine_upgrade_t4");
        reg("custommachinery:laser05_master", "custommachinery:laser06_fusion", "kubejs:machine_upgrade_t5");

        reg("custommachinery:magic01_steam", "custommachinery:magic02_basic", "kubejs:machine_upgrade_t1");
        reg("custommachinery:magic02_basic", "custommachinery:magic03_adv", "kubejs:machine_upgrade_t2");
        reg("custommachinery:magic03_adv", "custommachinery:magic04_ultra", "kubejs:machine_upgrade_t3");
        reg("custommachinery:magic04_ultra", "custommachinery:magic05_master", "kubejs:machine_upgrade_t4");
        reg("custommachinery:magic05_master", "custommachinery:magic06_fusion", "kubejs:machine_upgrade_t5");

        reg("custommachinery:mixer_steam", "custommachinery:mixer_basic", "kubejs:machine_upgrade_t1");
        reg("custommachinery:mixer_basic", "custommachinery:mixer_adv", "kubejs:machine_upgrade_t2");
        reg("custommachinery:mixer_adv", "custommachinery:mixer_ultra", "kubejs:machine_upgrade_t3");
        reg("custommachinery:mixer_ultra", "custommachinery:mixer_master", "kubejs:machine_upgrade_t4");
        reg("custommachinery:mixer_master", "custommachinery:mixer_fusion", "kubejs:machine_upgrade_t5");

        reg("custommachinery:pulverizer01_steam", "custommachinery:pulverizer02_basic", "kubejs:machine_upgrade_t1");
        reg("custommachinery:pulverizer02_basic", "custommachinery:pulverizer03_adv", "kubejs:machine_upgrade_t2");
        reg("custommachinery:pulverizer03_adv", "custommachinery:pulverizer04_ultra", "kubejs:machine_upgrade_t3");
        reg("custommachinery:pulverizer04_ultra", "custommachinery:pulverizer05_master", "kubejs:machine_upgrade_t4");
        reg("custommachinery:pulverizer05_master", "custommachinery:pulverizer06_fusion", "kubejs:machine_upgrade_t5");

        reg("custommachinery:recycler_steam", "custommachinery:recycler_basic", "kubejs:machine_upgrade_t1");
        reg("custommachinery:recycler_basic", "custommachinery:recycler_adv", "kubejs:machine_upgrade_t2");
        reg("custommachinery:recycler_adv", "custommachinery:recycler_ultra", "kubejs:machine_upgrade_t3");
        reg("custommachinery:recycler_ultra", "custommachinery:recycler_master", "kubejs:machine_upgrade_t4");
        reg("custommachinery:recycler_master", "custommachinery:recycler_fusion", "kubejs:machine_upgrade_t5");

        reg("custommachinery:thermo01_steam", "custommachinery:thermo02_basic", "kubejs:machine_upgrade_t1");
        reg("custommachinery:thermo02_basic", "custommachinery:thermo03_adv", "kubejs:machine_upgrade_t2");
        reg("custommachinery:thermo03_adv", "custommachinery:thermo04_ultra", "kubejs:machine_upgrade_t3");
        reg("custommachinery:thermo04_ultra", "custommachinery:thermo05_master", "kubejs:machine_upgrade_t4");
        reg("custommachinery:thermo05_master", "custommachinery:thermo06_fusion", "kubejs:machine_upgrade_t5");
    }

    /**
     * Parses the three strings into ResourceLocations, then records the step in both the lookup
     * map and the item set. A malformed string would make ResourceLocation throw inside the static
     * initializer.
     */
    private static void reg(String from, String to, String item) {
        TierUpgrade upgrade = new TierUpgrade(new ResourceLocation(to), new ResourceLocation(item));
        MACHINE_UPGRADES.put(new ResourceLocation(from), upgrade);
        ALL_UPGRADE_ITEMS.add(upgrade.requiredUpgradeItemId);
    }

    /**
     * Handles custom-machine upgrades.
     */
    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        World world = event.getWorld();
        // Returns early when func_201670_d is true. Later code casts the world to ServerWorld and
        // calls its func_73046_m, so it assumes only that side reaches past this guard.
        if (world.func_201670_d()) {
            return;
        }
        // The event fires once per hand; reacting only to the main hand keeps a single click from
        // upgrading twice.
        if (event.getHand() != Hand.MAIN_HAND) {
            return;
        }

        BlockPos pos = event.getPos();
        BlockState state = world.func_180495_p(pos);
        if (!CUSTOM_MACHINE_BLOCK_ID.equals(state.func_177230_c().getRegistryName())) {
            return;
        }

        PlayerEntity player = event.getPlayer();
        ItemStack held = event.getItemStack();
        // An empty stack cannot be an upgrade item, so it is rejected before its registry name is
        // read.
        if (held.func_190926_b()) {
            return;
        }

        ResourceLocation heldId = held.func_77973_b().getRegistryName();
        // A null registry name or an item absent from the set ends handling with the event
        // untouched, so normal interaction with the machine goes on.
        if (heldId == null || !ALL_UPGRADE_ITEMS.contains(heldId)) {
            return;
        }

        // The block id matched, but the tile must still be a CustomMachineTile to expose getId and
        // refreshMachine.
        if (!(world.func_175625_s(pos) instanceof CustomMachineTile)) {
            return;
        }
        CustomMachineTile tile = (CustomMachineTile) world.func_175625_s(pos);

        // No entry means the machine is at the top of its chain or outside the table, for example
        // a fusion-tier id.
        TierUpgrade upgrade = MACHINE_UPGRADES.get(tile.getId());
        if (upgrade == null) {
            return;
        }

        // The item is valid for some upgrade but not this one, for example t2 on a steam machine.
        // The event is left uncancelled, as with the other guards.
        if (!upgrade.requiredUpgradeItemId.equals(heldId)) {
            return;
        }

        // The check is a substring test on the id paths. For example, extractor_steam to
        // extractor_basic gives true, while diesel02 to diesel03 gives false.
        boolean steamToNonSteam = tile.getId().func_110623_a().contains("steam") && !upgrade.nextMachineId.func_110623_a().contains("steam");

        // A blocked upgrade cancels the event with FAIL, so the click neither upgrades nor reaches
        // the machine's own handling, and the item stays in hand.
        if (steamToNonSteam && hasForbiddenContents(tile)) {
            SoundEvent error = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("kubejs", "machine.error"));
            ((ServerWorld) world).func_184133_a(null, pos, error, SoundCategory.BLOCKS, 0.8F, 1.1F);
            player.func_146105_b(new StringTextComponent("§cMachine contains items or non-steam fluids. §7Empty before upgrading."), true);
            event.setCancellationResult(ActionResultType.FAIL);
            event.setCanceled(true);
            return;
        }

        try {
            if (steamToNonSteam) {
                Block block = state.func_177230_c();
                BlockState oldState = state;
                // Removes the block and places the same state again. The tile is then read back
                // inside the task, since the tile already held may no longer be the one at pos.
                world.func_217377_a(pos, false);
                world.func_180501_a(pos, oldState, 3);
                MinecraftServer server = world.func_73046_m();
                // Queued on the server rather than run here. The code after the try's if/else
                // therefore shrinks the item and reports success before the new id is applied.
                server.execute(() -> {
                    // If no CustomMachineTile sits at pos when the task runs, it exits quietly;
                    // the item has already been used by then.
                    if (!(world.func_175625_s(pos) instanceof CustomMachineTile)) {
                        return;
                    }
                    CustomMachineTile newTile = (CustomMachineTile) world.func_175625_s(pos);
                    newTile.refreshMachine(upgrade.nextMachineId);
                    newTile.func_70296_d();
                    // Passes the old state as both old and new with flag 3, which in this API
                    // combines the neighbour-update and client-sync bits. Clients are told to
                    // refresh without any real state change.
                    world.func_184138_a(pos, oldState, oldState, 3);
                    world.func_195593_d(pos, block);
                });
            } else {
                // For a step that is not steam to non-steam, the existing tile is retargeted
                // directly, with no contents check and no block replacement.
                tile.refreshMachine(upgrade.nextMachineId);
                tile.func_70296_d();
                world.func_184138_a(pos, state, state, 3);
                world.func_195593_d(pos, state.func_177230_c());
            }

            // One item is taken from the held stack only when func_184812_l_ is false for the
            // player.
            if (!player.func_184812_l_()) {
                held.func_190918_g(1);
            }
            player.func_71053_j();

            SoundEvent upgradeSound = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("kubejs", "machine.upgrade"));
            ((ServerWorld) world).func_184133_a(null, pos, upgradeSound, SoundCategory.BLOCKS, 0.8F, 1.1F);
            player.func_146105_b(new StringTextComponent("Machine successfully upgraded."), true);

            // Marking SUCCESS and cancelling stops further handling of this click, such as the
            // machine's own right-click action.
            event.setCancellationResult(ActionResultType.SUCCESS);
            event.setCanceled(true);
        } catch (Exception e) {
            // Any exception from the branch above is logged with the position and reported to the
            // player. The event stays uncancelled, and the item is kept if the failure came before
            // the shrink.
            LOGGER.error("Machine upgrade failed at {}", pos, e);
            player.func_146105_b(new StringTextComponent("Upgrade failed."), true);
        }
    }

    /**
     * Checks items first and returns as soon as any slot holds a stack, so fluids are inspected
     * only for a machine with no items. If a capability is absent, its part counts as empty
     * through orElse(false).
     */
    private static boolean hasForbiddenContents(CustomMachineTile tile) {
        boolean hasItems = tile.getCapability(CapabilityItemHandler.ITEM_HANDLER_CAPABILITY)
            .map(h -> {
                // Every slot the handler exposes is scanned, so a single item anywhere blocks the
                // upgrade.
                for (int i = 0; i < h.getSlots(); i++) {
                    if (!h.getStackInSlot(i).func_190926_b())
                        return true;
                }
                return false;
            })
            .orElse(false);

        if (hasItems)
            return true;

        return tile.getCapability(CapabilityFluidHandler.FLUID_HANDLER_CAPABILITY)
            .map(h -> {
                for (int i = 0; i < h.getTanks(); i++) {
                    // Empty tanks are skipped. A tank blocks the upgrade only if its fluid has a
                    // non-null registry id other than steam, so a tank full of steam passes.
                    if (!h.getFluidInTank(i).isEmpty()) {
                        ResourceLocation id = h.getFluidInTank(i).getFluid().getRegistryName();
                        if (id != null && !id.equals(STEAM_ID))
                            return true;
                    }
                }
                return false;
            })
            .orElse(false);
    }

    /**
     * Holds one table entry: the machine id to switch to and the item that must be held to do so.
     * Both fields are final and set once in reg.
     */
    private static final class TierUpgrade {
        final ResourceLocation nextMachineId;
        final ResourceLocation requiredUpgradeItemId;

        TierUpgrade(ResourceLocation id, ResourceLocation item) {
            this.nextMachineId = id;
            this.requiredUpgradeItemId = item;
        }
    }
}

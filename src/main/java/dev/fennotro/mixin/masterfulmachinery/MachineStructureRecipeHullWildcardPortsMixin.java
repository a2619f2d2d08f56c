/*
 * Widens MachineStructureRecipe.innerBlockMatch so that ports, and blocks whose id ends in _hull,
 * can satisfy structure cells meant for hatches or ports. The HEAD injection resolves the world
 * block for one model cell, tries a port rule and then a hull rule, and forces true on the first
 * match. If neither rule fires, it returns without a value and the original matching decides.
 */
package dev.fennotro.mixin.masterfulmachinery;

import com.ticticboooom.mods.mm.block.MachinePortBlock;
import com.ticticboooom.mods.mm.block.tile.IMachinePortTile;
import com.ticticboooom.mods.mm.data.MachineStructureRecipe;
import com.ticticboooom.mods.mm.data.model.structure.MachineStructureRecipeData;
import com.ticticboooom.mods.mm.data.model.structure.MachineStructureRecipeKeyModel;

import java.util.List;
import java.util.Locale;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.registries.ForgeRegistries;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Makes ports + modular hulls structure-aware using block semantics (NOT TileEntity data).
 *
 *  - Controller ID: MachinePortBlock#getControllerId
 *  - Hatch: recipe tag contains "hatch"
 *  - Hull block IDs end with _hull
 */
@Mixin(value = MachineStructureRecipe.class, remap = false)
public abstract class MachineStructureRecipeHullWildcardPortsMixin {

    @Inject(method = "innerBlockMatch", at = @At("HEAD"), cancellable = true)
    private void ddss2$modularHullsAndPorts(BlockPos origin,
                                          World world,
                                          MachineStructureRecipeKeyModel model,
                                          CallbackInfoReturnable<Boolean> cir) {
        int x = origin.func_177958_n() + model.getPos().getX();
        int y = origin.func_177956_o() + model.getPos().getY();
        int z = origin.func_177952_p() + model.getPos().getZ();

        BlockPos pos = new BlockPos(x, y, z);
        BlockState state = world.func_180495_p(pos);

        // Port rule: needs a MachinePortBlock in the world and a tile at the same position
        // implementing IMachinePortTile; if either is missing, control skips straight to the hull
        // rule.
        if (state.func_177230_c() instanceof MachinePortBlock) {
            TileEntity te = world.func_175625_s(pos);
            if (te instanceof IMachinePortTile) {
                MachinePortBlock portBlock = (MachinePortBlock) state.func_177230_c();
                List<String> allowedControllerIds = ((MachineStructureRecipe) (Object) this).getControllerId();
                String portControllerId = portBlock.getControllerId();
                // The port must belong to this recipe: its getControllerId() has to appear in the
                // recipe's controller id list, and a null on either side rejects it.
                if (allowedControllerIds != null && portControllerId != null
                        && allowedControllerIds.contains(portControllerId)) {
                    // Hatch wildcard: do not require exact tile type; accept a tag containing hatch.
                    for (MachineStructureRecipeData data : model.getData()) {
                        String expectedTag = data.getTag();
                        // Any data entry whose tag contains hatch accepts the port, whatever exact
                        // tile type the cell names.
                        if (expectedTag != null && !expectedTag.isEmpty() && isHatchTag(expectedTag)) {
                            cir.setReturnValue(true);
                            return;
                        }

                        String expectedBlockId = data.getBlock();
                        // An expected block id ending in _hull, or naming a registered
                        // MachinePortBlock, also accepts the port; the loop stops at the first
                        // entry that qualifies.
                        if (expectedBlockId != null && !expectedBlockId.isEmpty()) {
                            // Also allow an explicit modular hull or a port listed directly as a block id.
                            if (isHullBlockId(expectedBlockId) || isExpectedBlockAPort(expectedBlockId)) {
                                cir.setReturnValue(true);
                                return;
                            }
                        }
                    }
                }
            }
        }

        // ---- Modular hull wildcard ----
        if (isWorldBlockHull(state)) {
            // Accept a hull in this cell if the model expects either:
            // - a recipe tag containing 'hatch'
            // - or an explicit block id that is a port
            for (MachineStructureRecipeData data : model.getData()) {
                // Hull rule: reached whenever the port rule did not return, so a port block that
                // is also a hull gets a second chance here.
                String expectedTag = data.getTag();
                if (expectedTag != null && !expectedTag.isEmpty() && isHatchTag(expectedTag)) {
                    cir.setReturnValue(true);
                    return;
                }

                String expectedBlockId = data.getBlock();
                // Unlike the port rule, an expected id ending in _hull does not accept a hull
                // here; the expected block must resolve to a port.
                if (expectedBlockId != null && !expectedBlockId.isEmpty() && isExpectedBlockAPort(expectedBlockId)) {
                    // A hull may stand in for an expected port.
                    cir.setReturnValue(true);
                    return;
                }
            }
        }
    }

    /**
     * Checks the raw string, namespace included; for example, "modid:steel_hull" is true and
     * "modid:hull_frame" is false.
     */
    private static boolean isHullBlockId(String blockId) {
        return blockId.endsWith("_hull");
    }

    private static boolean isWorldBlockHull(BlockState state) {
        Block b = state.func_177230_c();
        ResourceLocation rid = ForgeRegistries.BLOCKS.getKey(b);
        // Unlike isHullBlockId, this tests only func_110623_a() of the registry key, and a block
        // without a key counts as no hull.
        return rid != null && rid.func_110623_a().endsWith("_hull");
    }

    private static boolean isHatchTag(String tagId) {
        // Lowercasing with Locale.ROOT keeps the match independent of the default locale, so
        // "Input_HATCH" matches.
        return tagId.toLowerCase(Locale.ROOT).contains("hatch");
    }

    private static boolean isExpectedBlockAPort(String blockId) {
        final ResourceLocation rl;
        try {
            // An id that the constructor rejects with IllegalArgumentException is treated as not a
            // port instead of aborting the structure check.
            rl = new ResourceLocation(blockId);
        } catch (IllegalArgumentException ignored) {
            return false;
        }

        Block block = ForgeRegistries.BLOCKS.getValue(rl);
        // instanceof is false for null, so a lookup that yields no block also gives false.
        return block instanceof MachinePortBlock;
    }
}

/*
 * Makes shears mine very slowly on blocks they are not suited to, by adding code to ItemStack's
 * destroy-speed lookup. When the stack holds shears, ddss2p$isShearsEffective decides whether the
 * block suits them. It first compares the block's material against a fixed set, then falls back to
 * name fragments in the block's registry path. A block that passes neither test gets a fixed low
 * speed, and vanilla's own calculation is skipped.
 */
package dev.fennotro.mixin.vanilla;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.material.Material;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ShearsItem;
import net.minecraft.util.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ItemStack.class)
public abstract class ItemStackShearsMiningFixMixin {
    /**
     * Returned as-is for shears on any block that fails the check, whatever the stack's
     * enchantments or the block.
     */
    private static final float DDSS2P_NON_SHEARS_SPEED = 0.03F;

    @Shadow
    public abstract Item func_77973_b();

    /**
     * The injection runs at HEAD and can cancel, so setting a return value skips vanilla entirely.
     * When nothing is set, vanilla runs unchanged, both for non-shears and for shears on a
     * matching block.
     */
    @Inject(method = "getDestroySpeed", at = @At("HEAD"), cancellable = true)
    private void ddss2p$fixShearsDestroySpeed(BlockState state, CallbackInfoReturnable<Float> cir) {
        Item item = this.func_77973_b();
        if (item instanceof ShearsItem && !ddss2p$isShearsEffective(state)) {
            cir.setReturnValue(DDSS2P_NON_SHEARS_SPEED);
        }
    }

    private static boolean ddss2p$isShearsEffective(BlockState state) {
        Material mat = state.func_185904_a();
        if (mat == Material.field_151584_j
                || mat == Material.field_151569_G
                || mat == Material.field_151580_n
                || mat == Material.field_151585_k
                || mat == Material.field_151582_l
                || mat == Material.field_215713_z
                || mat == Material.field_215712_y) {
            return true;
        }

        Block block = state.func_177230_c();
        ResourceLocation rl = block.getRegistryName();
        // A block with no registry name counts as not suited, so shears get the low speed on it.
        if (rl == null) return false;

        String path = rl.func_110623_a();
        // This is a plain substring test on the path alone; the namespace is never checked. Any
        // mod's block whose path contains one of these fragments, such as "oak_leaves", counts as
        // suited.
        if (path.contains("leaves") || path.contains("leaf")
                || path.contains("vine") || path.contains("web") || path.contains("cobweb")
                || path.contains("wool") || path.contains("carpet")
                || path.contains("fern") || path.contains("bush")
                || path.contains("tall_grass") || path.contains("seagrass") || path.contains("sea_grass")
                || path.contains("kelp") || path.contains("coral") || path.contains("garden")
                || path.contains("mushroom_block") || path.contains("mushroom_stem")
                || path.contains("reed") || path.contains("cattail")) {
            return true;
        }
        return false;
    }
}

package dev.fennotro.mixin.byg;

import net.minecraft.block.BlockState;
import net.minecraft.tags.BlockTags;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Prevents blocks in the logs tag from overwriting machine blocks that have a
 * TileEntity.
 */
@Mixin(World.class)
public abstract class World_LogProtectMachinesMixin {
	/**
	 * Both setBlock entry points are guarded, so log placement is refused whichever one is called.
	 * Returning false reports that nothing was placed.
	 */
	@Inject(method = "setBlock(Lnet/minecraft/util/math/BlockPos;Lnet/minecraft/block/BlockState;I)Z",
			at = @At("HEAD"), cancellable = true)
	private void ddss2$protectMachinesFromLogs(BlockPos pos, BlockState newState, int flags, CallbackInfoReturnable<Boolean> cir) {
		if (ddss2$shouldBlockLogPlacement((World) (Object) this, pos, newState))
			cir.setReturnValue(false);
	}

	@Inject(method = "setBlockAndUpdate(Lnet/minecraft/util/math/BlockPos;Lnet/minecraft/block/BlockState;)Z",
			at = @At("HEAD"), cancellable = true)
	private void ddss2$protectMachinesFromLogsSimple(BlockPos pos, BlockState newState, CallbackInfoReturnable<Boolean> cir) {
		if (ddss2$shouldBlockLogPlacement((World) (Object) this, pos, newState))
			cir.setReturnValue(false);
	}

	/**
	 * Blocks the placement only when newState is non-null, field_72995_K is false, newState is in
	 * the logs tag, and the position holds a tile entity or a state reporting one.
	 */
	private static boolean ddss2$shouldBlockLogPlacement(World world, BlockPos pos, BlockState newState) {
		if (newState == null)
			return false;
		if (world.field_72995_K)
			return false;

		// Only blocks in the logs tag are blocked.
		if (!newState.func_235714_a_(BlockTags.field_200031_h))
			return false;

		TileEntity te = world.func_175625_s(pos);
		if (te != null)
			return true;

		// Fallback: if the block claims to have a TE, treat it as protected even if TE is not loaded yet.
		BlockState existing = world.func_180495_p(pos);
		return existing.hasTileEntity();
	}
}

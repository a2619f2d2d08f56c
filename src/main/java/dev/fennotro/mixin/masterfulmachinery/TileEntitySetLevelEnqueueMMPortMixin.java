/*
 * Hooks TileEntity.setLevelAndPosition for every tile type and passes the world and position of
 * one port tile class to MMPortNeighborPokeQueue.enqueue. It skips a null world and any world
 * whose field_72995_K flag is set.
 */
package dev.fennotro.mixin.masterfulmachinery;

import dev.fennotro.masterfulmachinery.MMPortNeighborPokeQueue;

import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Server-side trigger: whenever an MM machine-port TileEntity gets a new level/position,
 * enqueue its position in MMPortNeighborPokeQueue.
 */
@Mixin(TileEntity.class)
public abstract class TileEntitySetLevelEnqueueMMPortMixin {

    private static final String MM_PORT_TE = "com.ticticboooom.mods.mm.block.tile.MachinePortBlockEntity";

    /**
     * TAIL runs after the original method has stored the new world and position.
     */
    @Inject(
            method = "setLevelAndPosition(Lnet/minecraft/world/World;Lnet/minecraft/util/math/BlockPos;)V",
            at = @At("TAIL")
    )
    private void ddss2$enqueueMMPortNeighborPoke(World level, BlockPos pos, CallbackInfo ci) {
        if (level == null || level.field_72995_K) {
            return;
        }

        TileEntity self = (TileEntity) (Object) this;
        // Comparing the exact class name rather than using instanceof keeps subclasses out.
        if (!self.getClass().getName().equals(MM_PORT_TE)) {
            return;
        }

        MMPortNeighborPokeQueue.enqueue(level, pos);
    }
}

// Stand-in for PneumaticCraft EntityTransferGadget: moves items or fluid from one tile to another each cycle.
package me.desht.pneumaticcraft.common.entity.semiblock;

import java.util.Optional;

import me.desht.pneumaticcraft.common.util.IOHelper;

import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.Direction;
import net.minecraftforge.fluids.FluidUtil;
import net.minecraftforge.fluids.capability.CapabilityFluidHandler;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.items.CapabilityItemHandler;
import net.minecraftforge.items.IItemHandler;

public class EntityTransferGadget {
    private static final int FLUID_PER_TRANSFER = 100;

    private final Direction side;

    /** side: the face of the input tile the gadget sits on. */
    public EntityTransferGadget(Direction side) {
        this.side = side;
    }

    // The nested lambdas compile to lambda$tryTransferItem$0(IItemHandler, IItemHandler) and
    // lambda$tryTransferFluid$2(IFluidHandler, IFluidHandler), which hold the transfer calls.
    public void tryTransferItem(TileEntity input, TileEntity output) {
        Optional<IItemHandler> in = Optional.ofNullable(input.getCapability(CapabilityItemHandler.ITEM_HANDLER_CAPABILITY, side).orElse(null));
        Optional<IItemHandler> out = Optional.ofNullable(output.getCapability(CapabilityItemHandler.ITEM_HANDLER_CAPABILITY, side.func_176734_d()).orElse(null));
        in.ifPresent(src -> out.ifPresent(dest -> IOHelper.transferOneItem(src, dest)));
    }

    public void tryTransferFluid(TileEntity input, TileEntity output) {
        Optional<IFluidHandler> in = Optional.ofNullable(input.getCapability(CapabilityFluidHandler.FLUID_HANDLER_CAPABILITY, side).orElse(null));
        Optional<IFluidHandler> out = Optional.ofNullable(output.getCapability(CapabilityFluidHandler.FLUID_HANDLER_CAPABILITY, side.func_176734_d()).orElse(null));
        in.ifPresent(src -> out.ifPresent(dest -> FluidUtil.tryFluidTransfer(dest, src, FLUID_PER_TRANSFER, true)));
    }
}

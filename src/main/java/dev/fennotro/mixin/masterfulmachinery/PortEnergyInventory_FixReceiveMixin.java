package dev.fennotro.mixin.masterfulmachinery;

import com.ticticboooom.mods.mm.inventory.PortEnergyInventory;

import net.minecraftforge.energy.IEnergyStorage;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;

/**
 * Replaces PortEnergyInventory#receiveEnergy so the received amount is computed from the
 * remaining capacity space, which cannot overflow int.
 */
@Mixin(value = PortEnergyInventory.class, remap = false)
public abstract class PortEnergyInventory_FixReceiveMixin implements IEnergyStorage {

    @Shadow(remap = false)
    private int stored;

    @Shadow(remap = false)
    private int capacity;

    @Shadow(remap = false)
    public abstract boolean canReceive();

    /**
     * @reason Prevent int overflow in energy accounting.
     */
    @Overwrite(remap = false)
    public int receiveEnergy(int maxReceive, boolean simulate) {
        // A zero or negative request, a port that cannot receive, or a non-positive capacity all
        // receive nothing and leave stored unchanged.
        if (maxReceive <= 0) return 0;
        if (!this.canReceive()) return 0;
        if (this.capacity <= 0) return 0;

        final int space = this.capacity - this.stored;
        if (space <= 0) return 0;

        // Capping at space keeps stored within capacity. With capacity 1000, stored 900 and
        // maxReceive Integer.MAX_VALUE, 100 is received and stored ends at 1000.
        final int energyReceived = Math.min(space, maxReceive);
        if (!simulate) {
            this.stored += energyReceived;
        }
        return energyReceived;
    }
}

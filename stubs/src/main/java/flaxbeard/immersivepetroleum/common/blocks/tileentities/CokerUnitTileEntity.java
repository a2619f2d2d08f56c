// Stand-in for Immersive Petroleum CokerUnitTileEntity: the coker unit with its two coking chambers.
package flaxbeard.immersivepetroleum.common.blocks.tileentities;

/**
 * Unlike the real coker unit, which is a tile entity, this stub extends nothing and holds only its
 * two chambers.
 */
public class CokerUnitTileEntity {
    public final CokingChamber[] chambers = new CokingChamber[]{
            new CokingChamber(64, 8000),
            new CokingChamber(64, 8000)
    };

    public static class CokingChamber {
        private final int capacity;
        private final int fluidCapacity;

        public CokingChamber(int capacity, int fluidCapacity) {
            this.capacity = capacity;
            this.fluidCapacity = fluidCapacity;
        }

        public int getCapacity() {
            return capacity;
        }

        public int getFluidCapacity() {
            return fluidCapacity;
        }
    }
}

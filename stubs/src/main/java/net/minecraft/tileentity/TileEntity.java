// Stand-in for Minecraft 1.16.5 TileEntity: block data at a position in a world, with Forge capabilities.
package net.minecraft.tileentity;

import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;

public class TileEntity implements ICapabilityProvider {
    private final TileEntityType<?> type;
    /** The world (level). */
    protected World field_145850_b;
    /** The position. */
    protected BlockPos field_174879_c = BlockPos.field_177992_a;
    private CompoundNBT persistentData;
    private int modelDataUpdateRequests;

    public TileEntity(TileEntityType<?> type) {
        this.type = type;
    }

    public TileEntityType<?> getType() {
        return type;
    }

    /** Stores the world and position (the mod injects at TAIL). */
    public void setLevelAndPosition(World level, BlockPos pos) {
        this.field_145850_b = level;
        this.field_174879_c = pos.func_185334_h();
    }

    public World func_145831_w() {
        return field_145850_b;
    }

    public BlockPos func_174877_v() {
        return field_174879_c;
    }

    /** The state at this tile's position (air without a world). */
    public BlockState func_195044_w() {
        return field_145850_b != null ? field_145850_b.func_180495_p(field_174879_c) : Blocks.field_150350_a.func_176223_P();
    }

    /** Marks the tile as changed (nothing to save in the stand-in). */
    public void func_70296_d() {
    }

    /** Writes the position and Forge data into nbt and returns it. */
    public CompoundNBT func_189515_b(CompoundNBT nbt) {
        nbt.func_74768_a("x", field_174879_c.func_177958_n());
        nbt.func_74768_a("y", field_174879_c.func_177956_o());
        nbt.func_74768_a("z", field_174879_c.func_177952_p());
        if (persistentData != null) nbt.func_218657_a("ForgeData", persistentData);
        return nbt;
    }

    /** Forge: data kept with the tile by mods. */
    public CompoundNBT getTileData() {
        if (persistentData == null) persistentData = new CompoundNBT();
        return persistentData;
    }

    /** Forge: asks the client to rebuild the model data (counted). */
    public void requestModelDataUpdate() {
        modelDataUpdateRequests++;
    }

    public int getModelDataUpdateRequests() {
        return modelDataUpdateRequests;
    }

    /** Forge: no capabilities unless a subclass offers some. */
    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        return LazyOptional.empty();
    }

    /** Removes the tile: its capabilities are invalidated. */
    public void setRemoved() {
        invalidateCaps();
    }

    /** Undoes setRemoved: the capabilities are offered again. */
    public void clearRemoved() {
        reviveCaps();
    }

    /** Forge: invalidates the offered capabilities (nothing offered here). */
    protected void invalidateCaps() {
    }

    /** Forge: offers the capabilities again. */
    protected void reviveCaps() {
    }
}

// Stand-in for Boss Tools Giselle Addon ElectricBlastFurnaceTileEntity: the electric blast furnace machine.
package boss_tools_giselle_addon.common.tile;

public class ElectricBlastFurnaceTileEntity extends ItemStackToItemStackTileEntityMultiRecipe {

    public ElectricBlastFurnaceTileEntity(int slotIngredient, int slotOutput) {
        super(slotIngredient, slotOutput);
    }
}

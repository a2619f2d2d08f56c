// Stand-in for Astral Sorcery BuiltInEffectTraitRelayHighlight: the altar effect that draws the relay highlight.
package hellfirepvp.astralsorcery.common.crafting.recipe.altar.effect;

import net.minecraft.tileentity.TileEntity;

public class BuiltInEffectTraitRelayHighlight {
    private int renderCount;

    /** Renders the highlight for the altar; the stand-in counts how often it was drawn. */
    public void onTESR(TileEntity altar, float partialTicks) {
        this.renderCount++;
    }

    public int getRenderCount() { return renderCount; }
}

// Stand-in for Custom Machinery CustomMachineBakedModel: returns the quads it was built with.
package fr.frinn.custommachinery.client.render;

import java.util.List;
import java.util.Random;

import net.minecraft.block.BlockState;
import net.minecraft.client.renderer.model.BakedQuad;
import net.minecraft.util.Direction;
import net.minecraftforge.client.model.data.IModelData;

public class CustomMachineBakedModel {
    private final List<BakedQuad> quads;

    public CustomMachineBakedModel(List<BakedQuad> quads) {
        this.quads = quads;
    }

    /**
     * Ignores all four arguments, while the real model picks its quads from the machine's model
     * data.
     */
    public List<BakedQuad> getQuads(BlockState state, Direction side, Random rand, IModelData data) {
        return quads;
    }
}

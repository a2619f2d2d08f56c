// Stand-in for BetterEnd Forge InfusionParticleData: the infusion particle, showing an item.
package mod.beethoven92.betterendforge.common.particles;

import net.minecraft.item.ItemStack;
import net.minecraft.particles.IParticleData;

public class InfusionParticleData implements IParticleData {
    private final ItemStack itemStack;

    public InfusionParticleData(ItemStack itemStack) {
        this.itemStack = itemStack;
    }

    public ItemStack getItemStack() {
        return itemStack;
    }
}

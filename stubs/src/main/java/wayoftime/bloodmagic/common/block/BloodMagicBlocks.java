// Stand-in for Blood Magic BloodMagicBlocks: holders that resolve Blood Magic's blocks from the block registry.
package wayoftime.bloodmagic.common.block;

import java.util.function.Supplier;

import net.minecraft.block.Block;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class BloodMagicBlocks {
    public static final Supplier<Block> BLOOD_ALTAR = byName("altar");
    public static final Supplier<Block> BLANK_RUNE = byName("blankrune");

    private static Supplier<Block> byName(String path) {
        ResourceLocation id = new ResourceLocation("bloodmagic", path);
        return () -> ForgeRegistries.BLOCKS.getValue(id);
    }
}

// Stand-in for Mekanism Generators GeneratorsBlocks: the generators' registered blocks.
package mekanism.generators.common.registries;

import mekanism.common.registration.impl.BlockRegistryObject;

import net.minecraft.block.Block;
import net.minecraft.util.ResourceLocation;

public class GeneratorsBlocks {
    public static final BlockRegistryObject<Block> TURBINE_VENT =
            new BlockRegistryObject<>(new Block().setRegistryName(new ResourceLocation("mekanismgenerators", "turbine_vent")));
}

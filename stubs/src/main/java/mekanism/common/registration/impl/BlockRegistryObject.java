// Stand-in for Mekanism BlockRegistryObject: holds one registered block.
package mekanism.common.registration.impl;

import net.minecraft.block.Block;

public class BlockRegistryObject<B extends Block> {
    private final B block;

    public BlockRegistryObject(B block) {
        this.block = block;
    }

    public B getBlock() {
        return block;
    }
}

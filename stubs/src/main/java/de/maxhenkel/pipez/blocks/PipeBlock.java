// Stand-in for Pipez PipeBlock: the pipe block.
package de.maxhenkel.pipez.blocks;

import net.minecraft.block.Block;

public class PipeBlock extends Block {
}

// Stand-in for the game's block state: each block has one.
package net.minecraft.block.state;

import net.minecraft.block.Block;

public record IBlockState(Block func_177230_c) {
}

// Stand-in for the game's block: one state, numbered in the order blocks are made, an item it
// drops where it stood when a player breaks it, and the tool kind its drops need (null: any).
package net.minecraft.world.level.block;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
	private static final List<Block> BY_ID = new ArrayList<>();
	private final BlockState state = new BlockState(this);
	public final Item item;
	public final String tool;

	public Block(String name, String tool) {
		this.item = new Item(name, 0);
		this.tool = tool;
		BY_ID.add(this);
	}

	public BlockState defaultBlockState() { return state; }
	public static int getId(BlockState state) { return BY_ID.indexOf(state.getBlock()); }
	public static BlockState stateById(int id) { return BY_ID.get(id).state; }
	public void playerDestroy(Level level, Player player, BlockPos pos, BlockState state, Object blockEntity, ItemStack tool) { level.addFreshEntity(new ItemEntity(level, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, new ItemStack(item, 1))); }

	// no block here gives experience
	public void popExperience(ServerLevel level, BlockPos pos, int amount) {}
	@Override
	public String toString() { return item.name; }
}

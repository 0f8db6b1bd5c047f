// Stand-in for the block drops event; no block here gives experience.
package net.neoforged.neoforge.event.level;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class BlockDropsEvent {
	public BlockDropsEvent(Level level, BlockPos pos, BlockState state, Object blockEntity, List<?> drops, Entity breaker, ItemStack tool) {}
	public int getDroppedExperience() { return 0; }
}

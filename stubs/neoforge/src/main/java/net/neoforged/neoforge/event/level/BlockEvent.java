// Stand-in for the block events; a listener may cancel a break.
package net.neoforged.neoforge.event.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.*;

public abstract class BlockEvent extends Event {
	public static class BreakEvent extends BlockEvent implements ICancellableEvent {
		public BreakEvent(Level level, BlockPos pos, BlockState state, Player player) {}
	}
}

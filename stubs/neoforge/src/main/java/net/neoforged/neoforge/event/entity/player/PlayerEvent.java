// Stand-in for the player events: the break-speed event fires while a player mines a block.
package net.neoforged.neoforge.event.entity.player;

import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.Event;

public abstract class PlayerEvent extends Event {
	public static class BreakSpeed extends PlayerEvent {
		private final BlockState state;
		private final BlockPos pos;

		public BreakSpeed(BlockState state, BlockPos pos) {
			this.state = state;
			this.pos = pos;
		}

		public BlockState getState() { return state; }
		public Optional<BlockPos> getPosition() { return Optional.of(pos); }
	}
}

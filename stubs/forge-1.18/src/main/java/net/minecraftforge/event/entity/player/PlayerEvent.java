// Stand-in for Forge's player events: the break-speed event fires while a player mines a block.
package net.minecraftforge.event.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.eventbus.api.Event;

public class PlayerEvent extends Event {
  public static class BreakSpeed extends PlayerEvent {
    private final BlockState state;
    private final BlockPos pos;

    public BreakSpeed(BlockState state, BlockPos pos) {
      this.state = state;
      this.pos = pos;
    }

    public BlockState getState() { return state; }
    public BlockPos getPos() { return pos; }
  }
}

// Stand-in for Forge's player events: the break-speed event fires while a player mines a block.
package net.minecraftforge.event.entity.player;

import net.minecraft.block.state.IBlockState;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.eventbus.api.Event;

public class PlayerEvent extends Event {
  public static class BreakSpeed extends PlayerEvent {
    private final IBlockState state;
    private final BlockPos pos;

    public BreakSpeed(IBlockState state, BlockPos pos) {
      this.state = state;
      this.pos = pos;
    }

    public IBlockState getState() { return state; }
    public BlockPos getPos() { return pos; }
  }
}

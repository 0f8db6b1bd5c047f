// Stand-in for Forge's block events, with the game version's level, position, state and player;
// a listener may cancel a break. No block here gives experience.
package net.minecraftforge.event.world;

import net.minecraftforge.eventbus.api.Event;

public class BlockEvent extends Event {
  public static class BreakEvent extends BlockEvent {
    public BreakEvent(Object world, Object pos, Object state, Object player) {}

    public int getExpToDrop() { return 0; }
  }
}

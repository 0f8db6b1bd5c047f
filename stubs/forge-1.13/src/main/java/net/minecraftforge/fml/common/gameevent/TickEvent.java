// Stand-in for Forge's tick events: each client and server tick posts a START and an END.
package net.minecraftforge.fml.common.gameevent;

import net.minecraftforge.eventbus.api.Event;

public class TickEvent extends Event {
  public enum Phase {
    START, END
  }

  public final Phase phase;

  TickEvent(Phase phase) { this.phase = phase; }

  public static class ClientTickEvent extends TickEvent {
    public ClientTickEvent(Phase phase) { super(phase); }
  }

  public static class ServerTickEvent extends TickEvent {
    public ServerTickEvent(Phase phase) { super(phase); }
  }
}

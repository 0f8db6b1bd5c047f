// Stand-in for Forge's event: a listener may cancel it.
package net.minecraftforge.eventbus.api;

public class Event {
  private boolean canceled;

  public boolean isCanceled() { return canceled; }
  public void setCanceled(boolean canceled) { this.canceled = canceled; }
}

// Stand-in for Forge's event channel: the listeners that its payloads are handed to.
package net.minecraftforge.fml.network.event;

import java.util.*;
import java.util.function.Consumer;
import net.minecraftforge.fml.network.NetworkEvent;

public class EventNetworkChannel {
  public final List<Consumer<NetworkEvent>> listeners = new ArrayList<>();

  @SuppressWarnings("unchecked")
  public <T extends NetworkEvent> void addListener(Consumer<T> listener) { listeners.add((Consumer<NetworkEvent>) listener); }
}

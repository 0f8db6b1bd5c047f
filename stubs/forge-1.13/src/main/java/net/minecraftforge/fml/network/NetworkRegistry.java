// Stand-in for Forge's network registry: event channels by name.
package net.minecraftforge.fml.network;

import java.util.*;
import java.util.function.*;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.network.event.EventNetworkChannel;

public class NetworkRegistry {
  public static final Map<String, EventNetworkChannel> CHANNELS = new HashMap<>();

  /**
   * Version and accept tests go unused here; Forge checks them on connection.
   */
  public static EventNetworkChannel newEventChannel(ResourceLocation name, Supplier<String> version, Predicate<String> clientAccepted, Predicate<String> serverAccepted) {
    return CHANNELS.computeIfAbsent(name.toString(), n -> new EventNetworkChannel());
  }
}

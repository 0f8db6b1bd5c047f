// Stand-in for Forge's network event: a channel's payload and, in its context, the player who sent it.
package net.minecraftforge.network;

import java.util.function.Supplier;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.Event;

public class NetworkEvent extends Event {
  private final FriendlyByteBuf payload;
  private final Context context;

  public NetworkEvent(FriendlyByteBuf payload, ServerPlayer sender) {
    this.payload = payload;
    this.context = new Context(sender);
  }

  public FriendlyByteBuf getPayload() { return payload; }
  public Supplier<Context> getSource() { return () -> context; }

  public record Context(ServerPlayer getSender) {}
}

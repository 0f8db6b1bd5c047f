// Stand-in for Forge's network event: a channel's payload and, in its context, the player who sent it.
package net.minecraftforge.fml.network;

import java.util.function.Supplier;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.network.PacketBuffer;
import net.minecraftforge.eventbus.api.Event;

public class NetworkEvent extends Event {
  private final PacketBuffer payload;
  private final Context context;

  public NetworkEvent(PacketBuffer payload, EntityPlayer sender) {
    this.payload = payload;
    this.context = new Context(sender);
  }

  public PacketBuffer getPayload() { return payload; }
  public Supplier<Context> getSource() { return () -> context; }

  public record Context(EntityPlayer getSender) {}
}

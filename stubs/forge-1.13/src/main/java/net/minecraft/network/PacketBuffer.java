// Stand-in for the game's packet buffer over a netty buffer.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

public class PacketBuffer {
  public final ByteBuf source;

  public PacketBuffer(ByteBuf source) { this.source = source; }
  public ByteBuf asReadOnly() { return source.asReadOnly(); }
}

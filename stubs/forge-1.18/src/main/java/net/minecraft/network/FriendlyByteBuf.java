// Stand-in for the game's packet buffer over a netty buffer.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

public class FriendlyByteBuf {
  public final ByteBuf source;

  public FriendlyByteBuf(ByteBuf source) { this.source = source; }
  public ByteBuf asReadOnly() { return source.asReadOnly(); }
}

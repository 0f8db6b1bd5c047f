// Stand-in for the game's packet buffer, over a netty buffer.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

/**
 * Unlike the game's, this does not extend ByteBuf.
 */
public class FriendlyByteBuf {
	public final ByteBuf source;

	public FriendlyByteBuf(ByteBuf source) { this.source = source; }
	public long readLong() { return source.readLong(); }
	public int readInt() { return source.readInt(); }
	public boolean readBoolean() { return source.readBoolean(); }
	public void writeLong(long v) { source.writeLong(v); }
	public void writeInt(int v) { source.writeInt(v); }
	public void writeBoolean(boolean v) { source.writeBoolean(v); }
}

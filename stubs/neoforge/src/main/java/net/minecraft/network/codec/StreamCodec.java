// Stand-in for the game's codec between a value and a buffer.
package net.minecraft.network.codec;

public interface StreamCodec<B, V> {
	void encode(B buffer, V value);

	V decode(B buffer);
}

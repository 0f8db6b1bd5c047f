// Stand-in for the game's custom payload.
package net.minecraft.network.protocol.common.custom;

import java.util.function.*;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;

public interface CustomPacketPayload {
	Type<? extends CustomPacketPayload> type();

	record Type<T extends CustomPacketPayload>(Identifier id) {}

	static <B, T> StreamCodec<B, T> codec(BiConsumer<T, B> encoder, Function<B, T> decoder) {
		return new StreamCodec<>() {
			public void encode(B buffer, T value) { encoder.accept(value, buffer); }
			public T decode(B buffer) { return decoder.apply(buffer); }
		};
	}
}

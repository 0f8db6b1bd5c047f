// Stand-in for the payload registrar: codec and handler by payload type.
package net.neoforged.neoforge.network.registration;

import java.util.*;
import java.util.function.BiConsumer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class PayloadRegistrar {
	public record Handler<T>(StreamCodec<FriendlyByteBuf, T> codec, BiConsumer<T, IPayloadContext> handler) {}

	public static final Map<CustomPacketPayload.Type<?>, Handler<?>> HANDLERS = new HashMap<>();

	/**
	 * Only playToServer exists here, while the game's registrar also offers playToClient and
	 * playBidirectional.
	 */
	public <T extends CustomPacketPayload> void playToServer(CustomPacketPayload.Type<T> type, StreamCodec<FriendlyByteBuf, T> codec,
			BiConsumer<T, IPayloadContext> handler) { HANDLERS.put(type, new Handler<>(codec, handler)); }
}

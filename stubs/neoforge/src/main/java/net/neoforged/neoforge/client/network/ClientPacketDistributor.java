// Stand-in for the client's payload sender: the payload is encoded, carried as bytes, decoded and
// handed to its handler, with the server player and the server's work queue.
package net.neoforged.neoforge.client.network;

import io.netty.buffer.Unpooled;
import net.minecraft.Game;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class ClientPacketDistributor {
	@SuppressWarnings("unchecked")
	public static void sendToServer(CustomPacketPayload payload) {
		PayloadRegistrar.Handler<CustomPacketPayload> h = (PayloadRegistrar.Handler<CustomPacketPayload>) PayloadRegistrar.HANDLERS.get(payload.type());
		FriendlyByteBuf out = new FriendlyByteBuf(Unpooled.buffer());
		h.codec().encode(out, payload);
		byte[] bytes = new byte[out.source.readableBytes()];
		out.source.readBytes(bytes);
		h.handler().accept(h.codec().decode(new FriendlyByteBuf(Unpooled.wrappedBuffer(bytes))), new IPayloadContext() {
			public Player player() { return Game.player; }
			public void enqueueWork(Runnable work) { Game.serverWork.add(work); }
		});
	}
}

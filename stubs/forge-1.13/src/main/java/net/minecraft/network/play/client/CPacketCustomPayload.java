// Stand-in for the game's custom payload packet from the client: a channel name and its bytes.
package net.minecraft.network.play.client;

import net.minecraft.network.PacketBuffer;
import net.minecraft.util.ResourceLocation;

public record CPacketCustomPayload(ResourceLocation name, PacketBuffer data) {
}

// Stand-in for the game's custom payload packet from the client: a channel name and its bytes.
package net.minecraft.network.protocol.game;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

public record ServerboundCustomPayloadPacket(ResourceLocation name, FriendlyByteBuf data) {
}

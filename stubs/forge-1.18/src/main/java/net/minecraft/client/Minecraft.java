// Stand-in for the game's client: its level, its player, the open screen, the chat, the connection.
package net.minecraft.client;

import java.util.*;
import io.netty.buffer.*;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.TextComponent;
import net.minecraft.network.protocol.game.ServerboundCustomPayloadPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.*;

public class Minecraft {
  public static Minecraft instance;
  public ClientLevel f_91073_;
  public LocalPlayer f_91074_;
  public Object f_91080_;
  public final Gui f_91065_ = new Gui();
  public Connection connection;

  public static Minecraft m_91087_() { return instance; }
  public Connection m_91403_() { return connection; }

  public static class Gui {
    private final Chat chat = new Chat();

    public Chat m_93076_() { return chat; }
  }

  public static class Chat {
    public final List<String> lines = new ArrayList<>();

    public void m_93785_(TextComponent message) { lines.add(message.toString()); }
  }

  // The link to the server: a payload crosses as bytes to the listeners of the channel it names,
  // sent by the server's player.
  public record Connection(ServerPlayer player) {
    public void m_104955_(ServerboundCustomPayloadPacket packet) {
      byte[] bytes = ByteBufUtil.getBytes(packet.data().source);
      NetworkRegistry.CHANNELS.get(packet.name().toString()).listeners.forEach(l -> l.accept(new NetworkEvent(new FriendlyByteBuf(Unpooled.wrappedBuffer(bytes)), player)));
    }
  }
}

// Stand-in for the game's client: its level, its player, the open screen, the chat, the connection.
package net.minecraft.client;

import java.util.*;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.TextComponent;
import net.minecraft.network.protocol.game.ServerboundCustomPayloadPacket;

public class Minecraft {
  public static Minecraft instance;
  public ClientLevel f_91073_;
  public LocalPlayer f_91074_;
  public Object f_91080_;
  public final Gui f_91065_ = new Gui();
  public final Connection connection = new Connection();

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

  public static class Connection {
    public void m_104955_(ServerboundCustomPayloadPacket packet) {}
  }
}

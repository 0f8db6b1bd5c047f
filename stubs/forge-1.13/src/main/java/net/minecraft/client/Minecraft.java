// Stand-in for the game's client: its world, its player, the open screen, the chat, the connection.
package net.minecraft.client;

import io.netty.buffer.*;
import java.util.*;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.network.PacketBuffer;
import net.minecraft.network.play.client.CPacketCustomPayload;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.world.World;
import net.minecraftforge.fml.network.*;

public class Minecraft {
  public static Minecraft instance;
  public World field_71441_e;
  public EntityPlayer field_71439_g;
  public Object field_71462_r;
  public final Gui field_71456_v = new Gui();
  public Connection connection;

  public static Minecraft func_71410_x() { return instance; }
  public Connection func_147114_u() { return connection; }

  public static class Gui {
    private final Chat chat = new Chat();

    public Chat func_146158_b() { return chat; }
  }

  public static class Chat {
    public final List<String> lines = new ArrayList<>();

    public void func_146227_a(TextComponentString message) { lines.add(message.toString()); }
  }

  // The link to the server: a payload crosses as bytes to the listeners of the channel it names,
  // sent by the server's player.
  public record Connection(EntityPlayer player) {
    public void func_147297_a(CPacketCustomPayload packet) {
      byte[] bytes = ByteBufUtil.getBytes(packet.data().source);
      NetworkRegistry.CHANNELS.get(packet.name().toString()).listeners.forEach(l -> l.accept(new NetworkEvent(new PacketBuffer(Unpooled.wrappedBuffer(bytes)), player)));
    }
  }
}

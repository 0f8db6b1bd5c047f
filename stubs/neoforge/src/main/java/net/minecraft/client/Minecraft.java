// Stand-in for the game's client: its level, its player, the open screen and the chat.
package net.minecraft.client;

import java.util.*;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.MutableComponent;

/**
 * getInstance gives null until something assigns instance here, while the game sets its instance
 * when it builds the client.
 */
public class Minecraft {
	public static Minecraft instance;
	public ClientLevel level;
	public LocalPlayer player;
	public final Gui gui = new Gui();

	public static Minecraft getInstance() { return instance; }

	public static class Gui {
		public Object screen;
		public final Hud hud = new Hud();

		public Object screen() { return screen; }
	}

	public static class Hud {
		private final Chat chat = new Chat();

		public Chat getChat() { return chat; }
	}

	public static class Chat {
		public final List<String> lines = new ArrayList<>();

		public void addClientSystemMessage(MutableComponent message) { lines.add(message.getString()); }
	}
}

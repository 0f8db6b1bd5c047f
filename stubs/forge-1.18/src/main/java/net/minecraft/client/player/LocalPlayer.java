// Stand-in for the game's client player, holding what the server player holds.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
  public LocalPlayer(ClientLevel level, Player server) { super(level, server.hands, server.inventory); }
}

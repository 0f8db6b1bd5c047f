// Stand-in for the game's client level, showing the server's world.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
  public ClientLevel(Level server) { super(server); }
}

// Stand-in for the game's player on the server.
package net.minecraft.server.level;

import java.util.ArrayList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class ServerPlayer extends Player {
  public ServerPlayer(ServerLevel level) { super(level, new ItemStack[] { ItemStack.f_41583_, ItemStack.f_41583_ }, new ArrayList<>()); }
}

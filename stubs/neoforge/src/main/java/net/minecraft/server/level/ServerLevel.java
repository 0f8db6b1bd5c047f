// Stand-in for the game's server level; there is no spawn protection or world border here.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
	public ServerLevel() { super(null); }
	public boolean mayInteract(Player player, BlockPos pos) { return true; }
}

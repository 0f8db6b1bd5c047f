// Stand-in for the game's entity: a position in a level, alive until removed.
package net.minecraft.world.entity;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Entity {
	public enum RemovalReason {
		DISCARDED
	}

	protected final Level level;
	public double x, y, z;
	private boolean alive = true;

	public Entity(Level level) { this.level = level; }
	public Level level() { return level; }
	public boolean isAlive() { return alive; }

	/**
	 * Sets only the coordinates, while the game's setPos also moves the bounding box.
	 */
	public void setPos(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public double distanceToSqr(double x, double y, double z) { return (this.x - x) * (this.x - x) + (this.y - y) * (this.y - y) + (this.z - z) * (this.z - z); }
	public void playerTouch(Player player) {}

	public void remove(RemovalReason reason) {
		alive = false;
		level.entities.remove(this);
	}
}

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
  public Level m_20193_() { return level; }
  public boolean m_6084_() { return alive; }

  /**
   * Sets only the coordinates; the game's setPos also moves the entity's bounding box.
   */
  public void m_6034_(double x, double y, double z) {
    this.x = x;
    this.y = y;
    this.z = z;
  }

  public double m_20275_(double x, double y, double z) { return (this.x - x) * (this.x - x) + (this.y - y) * (this.y - y) + (this.z - z) * (this.z - z); }
  public void m_6123_(Player player) {}

  public void m_142687_(RemovalReason reason) {
    alive = false;
    level.entities.remove(this);
  }
}

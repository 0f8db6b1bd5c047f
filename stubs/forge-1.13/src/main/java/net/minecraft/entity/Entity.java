// Stand-in for the game's entity: a position in a world, alive until removed.
package net.minecraft.entity;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

public class Entity {
  protected final World world;
  public double x, y, z;
  private boolean alive = true;

  public Entity(World world) { this.world = world; }
  public World func_130014_f_() { return world; }
  public boolean func_70089_S() { return alive; }

  public void func_70107_b(double x, double y, double z) {
    this.x = x;
    this.y = y;
    this.z = z;
  }

  public double func_70011_f(double x, double y, double z) { return Math.sqrt((this.x - x) * (this.x - x) + (this.y - y) * (this.y - y) + (this.z - z) * (this.z - z)); }
  public void func_70100_b_(EntityPlayer player) {}

  /**
   * Leaves the world's list at once here; the game marks it dead and removes it later.
   */
  public void func_70106_y() {
    alive = false;
    world.entities.remove(this);
  }
}

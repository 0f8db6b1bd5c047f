// Stand-in for the game's dropped item: a touching player takes it once its pickup delay is gone.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
  private ItemStack item;
  /**
   * Unlike the game, where it counts down each tick, only m_32061_ clears this delay.
   */
  private int pickupDelay = 10;

  public ItemEntity(Level level, double x, double y, double z, ItemStack item) {
    super(level);
    m_6034_(x, y, z);
    this.item = item;
  }

  public ItemStack m_32055_() { return item; }
  public void m_32045_(ItemStack item) { this.item = item; }
  public void m_32061_() { pickupDelay = 0; }

  @Override
  public void m_6123_(Player player) {
    if (pickupDelay == 0 && m_6084_()) {
      player.addItem(item);
      m_142687_(RemovalReason.DISCARDED);
    }
  }

  @Override
  public String toString() { return item.toString(); }
}

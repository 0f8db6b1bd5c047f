// Stand-in for the game's dropped item: a touching player takes it once its pickup delay is gone.
package net.minecraft.entity.item;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class EntityItem extends Entity {
  private ItemStack item;
  /**
   * Unlike the game, which counts this down each tick, only func_174868_q clears it here.
   */
  private int pickupDelay = 10;

  public EntityItem(World world, double x, double y, double z, ItemStack item) {
    super(world);
    func_70107_b(x, y, z);
    this.item = item;
  }

  public ItemStack func_92059_d() { return item; }
  public void func_92058_a(ItemStack item) { this.item = item; }
  public void func_174868_q() { pickupDelay = 0; }

  @Override
  public void func_70100_b_(EntityPlayer player) {
    if (pickupDelay == 0 && func_70089_S()) {
      player.addItem(item);
      func_70106_y();
    }
  }

  @Override
  public String toString() { return item.toString(); }
}

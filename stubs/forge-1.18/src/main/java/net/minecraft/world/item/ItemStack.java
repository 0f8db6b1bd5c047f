// Stand-in for the game's item stack: a tool wears one point a block mined and empties at its maximum.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class ItemStack {
  public static final ItemStack f_41583_ = new ItemStack(Items.f_41852_, 0);
  private final Item item;
  private int count;
  private int damage;

  public ItemStack(Item item, int count) {
    this.item = item;
    this.count = count;
  }

  public Item m_41720_() { return item; }
  public int m_41613_() { return count; }
  public int m_41773_() { return damage; }
  /**
   * A fixed 64 for every item here, whereas the game gives each item its own limit, 1 for tools.
   */
  public int m_41741_() { return 64; }
  public void m_41769_(int n) { count += n; }
  public boolean m_41619_() { return count <= 0 || item == Items.f_41852_; }

  public ItemStack m_41777_() {
    ItemStack c = new ItemStack(item, count);
    c.damage = damage;
    return c;
  }

  public void m_41686_(Level level, BlockState state, BlockPos pos, Player player) {
    if (item.maxDamage > 0 && ++damage >= item.maxDamage) count = 0;
  }

  @Override
  public String toString() { return count + " " + item + (damage > 0 ? " (wear " + damage + ")" : ""); }
}

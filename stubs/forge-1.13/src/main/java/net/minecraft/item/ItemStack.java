// Stand-in for the game's item stack: a tool wears one point a block mined and empties at its maximum.
package net.minecraft.item;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class ItemStack {
  public static final ItemStack field_190927_a = new ItemStack(Blocks.field_150350_a.item, 0);
  private final Item item;
  private int count;
  private int damage;

  public ItemStack(Item item, int count) {
    this.item = item;
    this.count = count;
  }

  public Item func_77973_b() { return item; }
  public int func_190916_E() { return count; }
  public int func_77952_i() { return damage; }
  /**
   * Fixed at 64 here even for tools, which stack to one in the game.
   */
  public int func_77976_d() { return 64; }
  public void func_190917_f(int n) { count += n; }
  public boolean func_190926_b() { return count <= 0 || item == Blocks.field_150350_a.item; }

  public ItemStack func_77946_l() {
    ItemStack c = new ItemStack(item, count);
    c.damage = damage;
    return c;
  }

  public void func_179548_a(World world, IBlockState state, BlockPos pos, EntityPlayer player) {
    // Each mined block wears a point here, whatever its hardness.
    if (item.maxDamage > 0 && ++damage >= item.maxDamage) count = 0;
  }

  @Override
  public String toString() { return count + " " + item + (damage > 0 ? " (wear " + damage + ")" : ""); }
}

// Stand-in for the game's block: one numbered state, the item it drops where it stood when a player
// breaks it, and the tool kind its drops need (null: any).
package net.minecraft.block;

import java.util.*;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.*;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class Block {
  public static final Map<String, Block> BY_NAME = new HashMap<>();
  private static final List<Block> BY_ID = new ArrayList<>();
  private final IBlockState state = new IBlockState(this);
  public final Item item;
  public final String tool;

  public Block(String name, String tool) {
    this.item = new Item(name, 0);
    this.tool = tool;
    BY_ID.add(this);
    BY_NAME.put("minecraft:" + name, this);
  }

  public IBlockState func_176223_P() { return state; }
  public static int func_196246_j(IBlockState state) { return BY_ID.indexOf(state.func_177230_c()); }
  public static IBlockState func_196257_b(int id) { return BY_ID.get(id).state; }
  public void func_180657_a(World world, EntityPlayer player, BlockPos pos, IBlockState state, Object tileEntity, ItemStack tool) { world.entities.add(new EntityItem(world, pos.func_177958_n() + 0.5, pos.func_177956_o() + 0.5, pos.func_177952_p() + 0.5, new ItemStack(item, 1))); }

  // no block here gives experience
  public void func_180637_b(World world, BlockPos pos, int amount) {}

  @Override
  public String toString() { return item.toString(); }
}

// Stand-in for the game's blocks: those the mod names, and a few more found by id.
package net.minecraft.init;

import net.minecraft.block.Block;

public class Blocks {
  public static final Block field_150350_a = new Block("air", null);
  public static final Block field_150357_h = new Block("bedrock", "unbreakable");
  public static final Block field_150346_d = new Block("dirt", null);
  public static final Block field_196658_i = new Block("grass_block", null);
  public static final Block field_150391_bh = new Block("mycelium", null);
  public static final Block field_150458_ak = new Block("farmland", null);

  static {
    new Block("stone", "pickaxe");
    new Block("sand", null);
  }
}

// Stand-in for the game's blocks: those the mod names, and a few more found by id.
package net.minecraft.world.level.block;

public class Blocks {
  public static final Block f_50016_ = new Block("air", null);
  public static final Block f_50752_ = new Block("bedrock", "unbreakable");
  public static final Block f_50493_ = new Block("dirt", null);
  public static final Block f_50440_ = new Block("grass_block", null);
  public static final Block f_50195_ = new Block("mycelium", null);
  public static final Block f_50093_ = new Block("farmland", null);

  static {
    new Block("stone", "pickaxe");
    new Block("sand", null);
  }
}

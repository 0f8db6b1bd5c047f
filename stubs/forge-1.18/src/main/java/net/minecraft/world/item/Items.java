// Stand-in for the game's items: air, which the mod names, and a few tools found by id.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Blocks;

public class Items {
  public static final Item f_41852_ = Blocks.f_50016_.item;

  static {
    new Item("iron_shovel", 250);
    new Item("wooden_shovel", 59);
    new Item("iron_pickaxe", 250);
  }
}

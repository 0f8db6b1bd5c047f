// Stand-in for the game's item: a name and the wear it takes before it breaks (0: none); a few tools
// found by id.
package net.minecraft.item;

import java.util.*;

public class Item {
  public static final Map<String, Item> BY_NAME = new HashMap<>();
  private final String name;
  public final int maxDamage;

  static {
    new Item("iron_shovel", 250);
    new Item("wooden_shovel", 59);
    new Item("iron_pickaxe", 250);
  }

  public Item(String name, int maxDamage) {
    this.name = name;
    this.maxDamage = maxDamage;
    BY_NAME.put("minecraft:" + name, this);
  }

  @Override
  public String toString() { return name; }
}

// Stand-in for the game's item: a name and the wear it takes before it breaks (0: none).
package net.minecraft.world.item;

import java.util.*;

public class Item {
  public static final Map<String, Item> BY_NAME = new HashMap<>();
  private final String name;
  public final int maxDamage;

  public Item(String name, int maxDamage) {
    this.name = name;
    this.maxDamage = maxDamage;
    BY_NAME.put("minecraft:" + name, this);
  }

  @Override
  public String toString() { return name; }
}

// Stand-in for the game's block and item registries: an unknown id gives air.
package net.minecraft.core;

import java.util.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;

public class Registry<T> {
  public static final Registry<Block> f_122824_ = new Registry<>(Block.BY_NAME, Blocks.f_50016_);
  public static final Registry<Item> f_122827_ = new Registry<>(Item.BY_NAME, Items.f_41852_);
  private final Map<String, T> entries;
  private final T defaultValue;

  Registry(Map<String, T> entries, T defaultValue) {
    this.entries = entries;
    this.defaultValue = defaultValue;
  }

  public T m_7745_(ResourceLocation id) { return entries.getOrDefault(id.toString(), defaultValue); }
}

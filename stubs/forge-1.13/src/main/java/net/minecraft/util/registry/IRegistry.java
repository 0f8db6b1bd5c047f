// Stand-in for the game's block and item registries: an unknown id gives the default (air for blocks)
// from func_82594_a and null from func_212608_b.
package net.minecraft.util.registry;

import java.util.Map;
import net.minecraft.block.Block;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.util.ResourceLocation;

public class IRegistry<T> {
  public static final IRegistry<Block> field_212618_g = new IRegistry<>(Block.BY_NAME, Blocks.field_150350_a);
  public static final IRegistry<Item> field_212630_s = new IRegistry<>(Item.BY_NAME, null);
  private final Map<String, T> entries;
  private final T defaultValue;

  IRegistry(Map<String, T> entries, T defaultValue) {
    this.entries = entries;
    this.defaultValue = defaultValue;
  }

  public T func_82594_a(ResourceLocation id) { return entries.getOrDefault(id.toString(), defaultValue); }
  public T func_212608_b(ResourceLocation id) { return entries.get(id.toString()); }
}

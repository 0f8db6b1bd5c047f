// Stand-in for the game's block: one numbered state, the item it drops where it stood when a player
// breaks it, and the tool kind its drops need (null: any).
package net.minecraft.world.level.block;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
  public static final Map<String, Block> BY_NAME = new HashMap<>();
  private static final List<Block> BY_ID = new ArrayList<>();
  private final BlockState state = new BlockState(this);
  public final Item item;
  public final String tool;

  public Block(String name, String tool) {
    this.item = new Item(name, 0);
    this.tool = tool;
    BY_ID.add(this);
    BY_NAME.put("minecraft:" + name, this);
  }

  public BlockState m_49966_() { return state; }
  public static int m_49956_(BlockState state) { return BY_ID.indexOf(state.m_60734_()); }
  public static BlockState m_49803_(int id) { return BY_ID.get(id).state; }
  public void m_6240_(Level level, Player player, BlockPos pos, BlockState state, Object blockEntity, ItemStack tool) { level.entities.add(new ItemEntity(level, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, new ItemStack(item, 1))); }

  // no block here gives experience
  public void m_49805_(ServerLevel level, BlockPos pos, int amount) {}

  @Override
  public String toString() { return item.toString(); }
}

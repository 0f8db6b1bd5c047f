// Stand-in for the game's level: block states by position (absent = air) and the entities in it.
// A level made from another shows the same world.
package net.minecraft.world.level;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public class Level {
  public final Map<BlockPos, BlockState> blocks;
  public final List<Entity> entities;

  public Level(Level shared) {
    blocks = shared == null ? new HashMap<>() : shared.blocks;
    entities = shared == null ? new ArrayList<>() : shared.entities;
  }

  public BlockState m_8055_(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.f_50016_.m_49966_()); }
  public void setBlock(BlockPos pos, BlockState state) { blocks.put(pos, state); }
  public boolean m_7471_(BlockPos pos, boolean moving) { return blocks.remove(pos) != null; }

  // no block here has a block entity
  public Object m_7702_(BlockPos pos) { return null; }
  public List<Entity> m_45933_(Entity except, AABB box) { return entities.stream().filter(e -> e != except && box.contains(e.x, e.y, e.z)).toList(); }
}

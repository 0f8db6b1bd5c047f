// Stand-in for the game's world: block states by position (absent = air) and the entities in it.
// A world made from another shows the same blocks and entities.
package net.minecraft.world;

import java.util.*;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.init.Blocks;
import net.minecraft.util.math.*;

public class World {
  public final Map<BlockPos, IBlockState> blocks;
  public final List<Entity> entities;

  public World(World shared) {
    blocks = shared == null ? new HashMap<>() : shared.blocks;
    entities = shared == null ? new ArrayList<>() : shared.entities;
  }

  public IBlockState func_180495_p(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.field_150350_a.func_176223_P()); }
  public void setBlock(BlockPos pos, IBlockState state) { blocks.put(pos, state); }
  public boolean func_175698_g(BlockPos pos) { return blocks.remove(pos) != null; }

  // no block here has a tile entity
  public Object func_175625_s(BlockPos pos) { return null; }
  public List<Entity> func_72839_b(Entity except, AxisAlignedBB box) { return entities.stream().filter(e -> e != except && box.contains(e.x, e.y, e.z)).toList(); }
}

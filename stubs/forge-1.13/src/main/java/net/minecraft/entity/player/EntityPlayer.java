// Stand-in for the game's player: two hands, an inventory, and which tool a block needs.
package net.minecraft.entity.player;

import java.util.List;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumHand;
import net.minecraft.world.World;

public class EntityPlayer extends Entity {
  public final ItemStack[] hands;
  public final List<ItemStack> inventory;

  public EntityPlayer(World world, ItemStack[] hands, List<ItemStack> inventory) {
    super(world);
    this.hands = hands;
    this.inventory = inventory;
  }

  public ItemStack func_184614_ca() { return hands[0]; }
  public ItemStack func_184586_b(EnumHand hand) { return hands[hand.ordinal()]; }
  public void func_184611_a(EnumHand hand, ItemStack stack) { hands[hand.ordinal()] = stack; }
  public EnumHand func_184600_cs() { return EnumHand.MAIN_HAND; }

  /**
   * Here drops need only a held item whose name ends with the block's tool kind, e.g. iron_pickaxe
   * for pickaxe.
   */
  public boolean func_184823_b(IBlockState state) {
    String tool = state.func_177230_c().tool;
    return tool == null || func_184614_ca().func_77973_b().toString().endsWith(tool);
  }

  public void addItem(ItemStack stack) {
    for (ItemStack s : inventory) {
      if (s.func_77973_b() == stack.func_77973_b() && s.func_77952_i() == stack.func_77952_i()) {
        s.func_190917_f(stack.func_190916_E());
        return;
      }
    }
    inventory.add(stack);
  }
}

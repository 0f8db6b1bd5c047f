// Stand-in for the game's player: two hands, an inventory, and which tool a block needs.
package net.minecraft.world.entity.player;

import java.util.List;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class Player extends Entity {
  public final ItemStack[] hands;
  public final List<ItemStack> inventory;

  public Player(Level level, ItemStack[] hands, List<ItemStack> inventory) {
    super(level);
    this.hands = hands;
    this.inventory = inventory;
  }

  public ItemStack m_21205_() { return hands[0]; }
  public ItemStack m_6844_(EquipmentSlot slot) { return hands[slot.ordinal()]; }
  public void m_8061_(EquipmentSlot slot, ItemStack stack) { hands[slot.ordinal()] = stack; }
  public InteractionHand m_7655_() { return InteractionHand.MAIN_HAND; }

  public boolean m_36298_(BlockState state) {
    String tool = state.m_60734_().tool;
    return tool == null || m_21205_().m_41720_().toString().endsWith(tool);
  }

  public void addItem(ItemStack stack) {
    for (ItemStack s : inventory) {
      // Unlike the game's inventory, merging here ignores the 64-item stack limit and the
      // inventory never fills.
      if (s.m_41720_() == stack.m_41720_() && s.m_41773_() == stack.m_41773_()) {
        s.m_41769_(stack.m_41613_());
        return;
      }
    }
    inventory.add(stack);
  }
}

// Stand-in for the game's player: two hands, an inventory, and the rule for which tool a block needs.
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

	public ItemStack getMainHandItem() { return hands[0]; }
	public ItemStack getItemBySlot(EquipmentSlot slot) { return hands[slot.ordinal()]; }
	public void setItemSlot(EquipmentSlot slot, ItemStack stack) { hands[slot.ordinal()] = stack; }
	public InteractionHand getUsedItemHand() { return InteractionHand.MAIN_HAND; }

	public boolean hasCorrectToolForDrops(BlockState state) {
		String tool = state.getBlock().tool;
		return tool == null || getMainHandItem().getItem().name.endsWith(tool);
	}

	/**
	 * Unlike the game's, this merges with no stack size limit and adds the given stack object
	 * itself rather than a copy.
	 */
	public void addItem(ItemStack stack) {
		for (ItemStack s : inventory) {
			if (s.getItem() == stack.getItem() && s.getDamageValue() == stack.getDamageValue()) {
				s.grow(stack.getCount());
				return;
			}
		}
		inventory.add(stack);
	}
}

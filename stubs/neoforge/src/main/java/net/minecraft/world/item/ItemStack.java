// Stand-in for the game's item stack: a tool takes one point of wear per block mined and breaks
// (the stack turns empty) at its item's maximum.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class ItemStack {
	public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);
	private final Item item;
	private int count;
	private int damage;

	public ItemStack(Item item, int count) {
		this.item = item;
		this.count = count;
	}

	public Item getItem() { return item; }
	public int getCount() { return count; }
	public int getDamageValue() { return damage; }
	public int getMaxStackSize() { return 64; }
	public void grow(int n) { count += n; }
	public boolean isEmpty() { return count <= 0 || item == Items.AIR; }

	public ItemStack copy() {
		ItemStack c = new ItemStack(item, count);
		c.damage = damage;
		return c;
	}

	public void mineBlock(Level level, BlockState state, BlockPos pos, Player player) {
		if (item.maxDamage > 0 && ++damage >= item.maxDamage) { count = 0; }
	}

	@Override
	public String toString() { return count + " " + item + (damage > 0 ? " (wear " + damage + ")" : ""); }
}

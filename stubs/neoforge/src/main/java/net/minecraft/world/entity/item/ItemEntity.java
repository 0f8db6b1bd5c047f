// Stand-in for the game's dropped item: a player touching it takes it once its pickup delay is gone.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
	private ItemStack item;
	private int pickupDelay = 10;

	public ItemEntity(Level level, double x, double y, double z, ItemStack item) {
		super(level);
		setPos(x, y, z);
		this.item = item;
	}

	public ItemStack getItem() { return item; }
	public void setItem(ItemStack item) { this.item = item; }
	public void setNoPickUpDelay() { pickupDelay = 0; }

	@Override
	public void playerTouch(Player player) {
		if (pickupDelay == 0 && isAlive()) {
			player.addItem(item);
			remove(RemovalReason.DISCARDED);
		}
	}

	@Override
	public String toString() { return item.toString(); }
}

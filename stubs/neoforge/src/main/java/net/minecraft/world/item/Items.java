// Stand-in for the game's items.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Blocks;

public class Items {
	public static final Item AIR = Blocks.AIR.item;
	public static final Item IRON_SHOVEL = new Item("iron_shovel", 250);
	public static final Item WOODEN_SHOVEL = new Item("wooden_shovel", 59);
	public static final Item IRON_PICKAXE = new Item("iron_pickaxe", 250);
}

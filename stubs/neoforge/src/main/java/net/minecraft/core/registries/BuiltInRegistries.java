// Stand-in for the game's built-in registries.
package net.minecraft.core.registries;

import net.minecraft.core.DefaultedRegistry;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

public class BuiltInRegistries {
	public static final DefaultedRegistry BLOCK = new DefaultedRegistry(Blocks.class);
	public static final DefaultedRegistry ITEM = new DefaultedRegistry(Items.class);
}

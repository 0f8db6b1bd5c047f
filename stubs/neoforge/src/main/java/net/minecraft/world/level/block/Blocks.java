// Stand-in for the game's blocks.
package net.minecraft.world.level.block;

public class Blocks {
	public static final Block AIR = new Block("air", null);
	/**
	 * Only this tool name marks bedrock here, while the game makes it unbreakable through its
	 * hardness.
	 */
	public static final Block BEDROCK = new Block("bedrock", "unbreakable");
	public static final Block STONE = new Block("stone", "pickaxe");
	public static final Block DIRT = new Block("dirt", null);
	public static final Block GRASS_BLOCK = new Block("grass_block", null);
	public static final Block MYCELIUM = new Block("mycelium", null);
	public static final Block FARMLAND = new Block("farmland", null);
	public static final Block SAND = new Block("sand", null);
}

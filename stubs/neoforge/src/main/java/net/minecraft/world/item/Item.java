// Stand-in for the game's item: a name and the wear it takes before it breaks (0: none).
package net.minecraft.world.item;

public class Item {
	public final String name;
	public final int maxDamage;

	public Item(String name, int maxDamage) {
		this.name = name;
		this.maxDamage = maxDamage;
	}

	@Override
	public String toString() { return name; }
}

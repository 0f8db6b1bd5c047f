// Stand-in for the game's registry holder.
package net.minecraft.core;

public interface Holder {
	record Reference(Object value) implements Holder {
		public static Reference createStandAlone(Object owner, Object key) { return new Reference(null); }
		public boolean isBound() { return value != null; }
	}
}

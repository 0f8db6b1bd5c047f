// Stand-in for the game's key mappings: a pressed key reaches the mapping bound to it, as
// resetMapping last looked them up.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import java.util.*;
import net.minecraft.resources.Identifier;

public class KeyMapping {
	public record Category(Identifier id) {}

	public static final List<KeyMapping> ALL = new ArrayList<>();
	private static final Map<Integer, KeyMapping> MAP = new HashMap<>();
	private InputConstants.Key key;
	private boolean down;

	public KeyMapping(String name, int code, Category category) { key = InputConstants.Type.KEYBOARD.getOrCreate(code); }
	public InputConstants.Key getKey() { return key; }
	public void setKey(InputConstants.Key key) { this.key = key; }
	public boolean isDown() { return down; }

	public static void resetMapping() {
		MAP.clear();
		ALL.forEach(m -> MAP.put(m.key.getValue(), m));
	}

	public static void set(int code, boolean down) {
		KeyMapping m = MAP.get(code);
		if (m != null) { m.down = down; }
	}
}

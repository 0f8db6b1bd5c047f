// Stand-in for the game's key bindings: a pressed key reaches the binding func_74508_b bound it to.
package net.minecraft.client.settings;

import java.util.*;
import net.minecraft.client.util.InputMappings;

public class KeyBinding {
  public static final List<KeyBinding> ALL = new ArrayList<>();
  private static final Map<Integer, KeyBinding> MAP = new HashMap<>();
  private InputMappings.Input key;
  private boolean down;

  /**
   * The name and category are dropped here, though the game's binding keeps both.
   */
  public KeyBinding(String name, int code, String category) { key = InputMappings.Type.KEYSYM.func_197944_a(code); }
  public InputMappings.Input getKey() { return key; }
  public void func_197979_b(InputMappings.Input key) { this.key = key; }
  public boolean func_151470_d() { return down; }

  public static void func_74508_b() {
    MAP.clear();
    ALL.forEach(k -> MAP.put(k.key.func_197937_c(), k));
  }

  public static void set(int code, boolean down) {
    KeyBinding k = MAP.get(code);
    if (k != null) k.down = down;
  }
}

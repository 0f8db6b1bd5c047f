// Stand-in for the game's key mappings: a pressed key reaches the mapping m_90854_ bound it to.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import java.util.*;

public class KeyMapping {
  public static final List<KeyMapping> ALL = new ArrayList<>();
  private static final Map<Integer, KeyMapping> MAP = new HashMap<>();
  private InputConstants.Key key;
  private boolean down;

  /**
   * Unlike the game, construction here adds the mapping to neither ALL nor MAP.
   */
  public KeyMapping(String name, int code, String category) { key = InputConstants.Type.KEYSYM.m_84895_(code); }
  public InputConstants.Key getKey() { return key; }
  public void m_90848_(InputConstants.Key key) { this.key = key; }
  public boolean m_90857_() { return down; }

  public static void m_90854_() {
    MAP.clear();
    ALL.forEach(m -> MAP.put(m.key.m_84873_(), m));
  }

  public static void set(int code, boolean down) {
    KeyMapping m = MAP.get(code);
    if (m != null) m.down = down;
  }
}

// Stand-in for Forge's client registry: a registered key mapping is looked up by its key.
package net.minecraftforge.client;

import net.minecraft.client.KeyMapping;

public class ClientRegistry {
  public static void registerKeyBinding(KeyMapping key) {
    KeyMapping.ALL.add(key);
    KeyMapping.m_90854_();
  }
}

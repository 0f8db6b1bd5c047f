// Stand-in for Forge's client registry: a registered key binding is looked up by its key.
package net.minecraftforge.fml.client.registry;

import net.minecraft.client.settings.KeyBinding;

public class ClientRegistry {
  public static void registerKeyBinding(KeyBinding key) {
    KeyBinding.ALL.add(key);
    KeyBinding.func_74508_b();
  }
}

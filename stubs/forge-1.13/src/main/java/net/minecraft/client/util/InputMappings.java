// Stand-in for the game's input keys.
package net.minecraft.client.util;

public class InputMappings {
  public record Input(int func_197937_c) {}

  public enum Type {
    KEYSYM;

    public Input func_197944_a(int code) { return new Input(code); }
  }
}

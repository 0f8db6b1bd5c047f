// Stand-in for the game's input keys.
package com.mojang.blaze3d.platform;

public class InputConstants {
  public record Key(int m_84873_) {}

  public enum Type {
    KEYSYM;

    public Key m_84895_(int code) { return new Key(code); }
  }
}

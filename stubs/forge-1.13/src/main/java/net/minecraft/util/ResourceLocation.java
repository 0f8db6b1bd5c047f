// Stand-in for the game's ids: "namespace:path", the namespace "minecraft" when none is given.
package net.minecraft.util;

public class ResourceLocation {
  private final String id;

  public ResourceLocation(String id) { this.id = id.contains(":") ? id : "minecraft:" + id; }

  @Override
  public String toString() { return id; }
}

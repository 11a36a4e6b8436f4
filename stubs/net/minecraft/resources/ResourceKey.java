// Stand-in for Minecraft's ResourceKey, which cannot be had here: the id of an entry in a registry.
package net.minecraft.resources;

public record ResourceKey<T>(String location) {
  @Override
  public String toString() {
    return location;
  }
}

// Stand-in for Minecraft's Item, which cannot be had here: an item is its id.
package net.minecraft.world.item;

public record Item(String id) {
  @Override
  public String toString() {
    return id;
  }
}

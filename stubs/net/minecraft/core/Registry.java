// Stand-in for Minecraft's Registry, which cannot be had here: gives the holder of a key.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public class Registry<T> {
  public Holder<T> getOrThrow(ResourceKey<T> key) {
    return new Holder<>(key);
  }
}

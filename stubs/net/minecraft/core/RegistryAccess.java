// Stand-in for Minecraft's RegistryAccess, which cannot be had here: gives a level's registries.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public class RegistryAccess {
  public <T> Registry<T> lookupOrThrow(ResourceKey<Registry<T>> key) {
    return new Registry<>();
  }
}

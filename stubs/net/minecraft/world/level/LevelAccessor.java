// Stand-in for Minecraft's LevelAccessor, which cannot be had here.
package net.minecraft.world.level;

import net.minecraft.core.RegistryAccess;

public interface LevelAccessor {
  RegistryAccess registryAccess();
}

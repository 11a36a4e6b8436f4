// Stand-in for Minecraft's Level, which cannot be had here: a world on the client or the server.
package net.minecraft.world.level;

import net.minecraft.core.RegistryAccess;

public abstract class Level implements LevelAccessor {
  private final boolean clientSide;
  private final RegistryAccess registryAccess = new RegistryAccess();

  protected Level(boolean clientSide) {
    this.clientSide = clientSide;
  }

  public boolean isClientSide() {
    return clientSide;
  }

  @Override
  public RegistryAccess registryAccess() {
    return registryAccess;
  }
}

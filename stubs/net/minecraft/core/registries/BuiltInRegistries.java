// Stand-in for Minecraft's BuiltInRegistries, which cannot be had here: the entity types, each
// keyed by its id.
package net.minecraft.core.registries;

import net.minecraft.world.entity.EntityType;

public final class BuiltInRegistries {
  public static final EntityTypes ENTITY_TYPE = new EntityTypes();

  public static final class EntityTypes {
    public String getKey(EntityType type) {
      return type.id();
    }
  }
}

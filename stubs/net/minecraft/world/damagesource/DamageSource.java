// Stand-in for Minecraft's DamageSource, which cannot be had here: what dealt the damage.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;
import net.minecraft.world.entity.Entity;

public class DamageSource {
  @Nullable
  private final Entity entity;

  public DamageSource(@Nullable Entity entity) {
    this.entity = entity;
  }

  /** The attacking entity, or null when no entity dealt the damage. */
  @Nullable
  public Entity getEntity() {
    return entity;
  }
}

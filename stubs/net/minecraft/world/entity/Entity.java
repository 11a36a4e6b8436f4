// Stand-in for Minecraft's Entity, which cannot be had here: a typed thing at a place in a level,
// with the persistent data NeoForge gives it.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;

public class Entity {
  private final EntityType type;
  private final Level level;
  private final CompoundTag persistentData = new CompoundTag();
  private double x;
  private double y;
  private double z;

  public Entity(EntityType type, Level level) {
    this.type = type;
    this.level = level;
  }

  public EntityType getType() {
    return type;
  }

  public Level level() {
    return level;
  }

  public void setPos(double x, double y, double z) {
    this.x = x;
    this.y = y;
    this.z = z;
  }

  public double getX() {
    return x;
  }

  public double getY() {
    return y;
  }

  public double getZ() {
    return z;
  }

  public CompoundTag getPersistentData() {
    return persistentData;
  }
}

// Stand-in for Minecraft's ServerLevel, which cannot be had here: keeps the entities added to it
// and the particle bursts sent from it.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
  /** count particles at x, y, z, spread by the offsets. */
  public record Particles(String type, double x, double y, double z, int count, double xOffset, double yOffset, double zOffset, double speed) {
  }

  private final List<Entity> entities = new ArrayList<>();
  private final List<Particles> particles = new ArrayList<>();

  public ServerLevel() {
    super(false);
  }

  public void addFreshEntity(Entity entity) {
    entities.add(entity);
  }

  public void sendParticles(String type, double x, double y, double z, int count, double xOffset, double yOffset, double zOffset, double speed) {
    particles.add(new Particles(type, x, y, z, count, xOffset, yOffset, zOffset, speed));
  }

  public List<Entity> getEntities() {
    return entities;
  }

  public List<Particles> getParticles() {
    return particles;
  }
}

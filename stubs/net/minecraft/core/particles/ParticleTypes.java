// Stand-in for Minecraft's ParticleTypes, which cannot be had here: a particle type is its id.
package net.minecraft.core.particles;

public final class ParticleTypes {
  public static final String TOTEM_OF_UNDYING = "minecraft:totem_of_undying";
}

// Stand-in for Minecraft's EntityType, which cannot be had here: a type of entity is its id.
package net.minecraft.world.entity;

public record EntityType(String id) {
}

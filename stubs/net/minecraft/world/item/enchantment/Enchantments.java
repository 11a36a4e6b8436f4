// Stand-in for Minecraft's Enchantments, which cannot be had here: the keys of the enchantments used.
package net.minecraft.world.item.enchantment;

import net.minecraft.resources.ResourceKey;

public final class Enchantments {
  public static final ResourceKey<Enchantment> LOOTING = new ResourceKey<>("minecraft:looting");
}

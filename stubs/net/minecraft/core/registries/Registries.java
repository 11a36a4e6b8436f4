// Stand-in for Minecraft's Registries, which cannot be had here: the keys of the registries used.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.enchantment.Enchantment;

public final class Registries {
  public static final ResourceKey<Registry<Enchantment>> ENCHANTMENT = new ResourceKey<>("minecraft:enchantment");
}

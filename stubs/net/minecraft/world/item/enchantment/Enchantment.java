// Stand-in for Minecraft's Enchantment, which cannot be had here: names the enchantment registry's type.
package net.minecraft.world.item.enchantment;

public final class Enchantment {
}

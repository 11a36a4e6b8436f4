// Stand-in for Minecraft's ItemStack, which cannot be had here: an item and its enchantment levels.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.world.item.enchantment.Enchantment;

public class ItemStack {
  public static final ItemStack EMPTY = new ItemStack(Items.AIR);
  private final Item item;
  private final Map<Holder<Enchantment>, Integer> enchantments = new HashMap<>();

  public ItemStack(Item item) {
    this.item = item;
  }

  public Item getItem() {
    return item;
  }

  public void enchant(Holder<Enchantment> enchantment, int level) {
    enchantments.put(enchantment, level);
  }

  public int getEnchantmentLevel(Holder<Enchantment> enchantment) {
    return enchantments.getOrDefault(enchantment, 0);
  }
}

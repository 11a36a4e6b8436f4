// Stand-in for Minecraft's Items, which cannot be had here: the items used.
package net.minecraft.world.item;

public final class Items {
  public static final Item AIR = new Item("minecraft:air");
  public static final Item DIAMOND_SWORD = new Item("minecraft:diamond_sword");
  public static final Item DRAGON_HEAD = new Item("minecraft:dragon_head");
  public static final Item COPPER_INGOT = new Item("minecraft:copper_ingot");
  public static final Item GOLD_INGOT = new Item("minecraft:gold_ingot");
}

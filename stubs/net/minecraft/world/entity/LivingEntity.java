// Stand-in for Minecraft's LivingEntity, which cannot be had here: an entity with a main hand.
package net.minecraft.world.entity;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
  private ItemStack mainHandItem = ItemStack.EMPTY;

  public LivingEntity(EntityType type, Level level) {
    super(type, level);
  }

  public ItemStack getMainHandItem() {
    return mainHandItem;
  }

  public void setMainHandItem(ItemStack stack) {
    mainHandItem = stack;
  }
}

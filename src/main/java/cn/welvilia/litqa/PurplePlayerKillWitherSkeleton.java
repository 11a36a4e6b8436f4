/*
 * Gives a chance of one gold ingot whenever an entity kills a wither skeleton, with the odds
 * rising on each failed roll. On each death, execute turns the killer's main-hand Looting level
 * into a random increment of 1 to 4. That increment is added to a count under "Wither Skeleton
 * normal count" in the killer's persistent data. The total sets the success chance. A miss saves
 * the total; a hit zeroes it, drops the ingot on a server level and sends totem particles.
 */
package cn.welvilia.litqa;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.LevelAccessor;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

@EventBusSubscriber
public class PurplePlayerKillWitherSkeleton {
  @SubscribeEvent
  public static void onEntityDeath(LivingDeathEvent event) {
    if (event.getEntity() != null) {
      // Deaths with no causing entity pass a null killer, and execute returns without touching any
      // data.
      execute(event, event.getEntity().level(), event.getEntity().getX(), event.getEntity().getY(), event.getEntity().getZ(), event.getEntity(), event.getSource().getEntity());
    }
  }

  /**
   * Runs without an event by passing null, which the logic below never reads.
   */
  public static void execute(LevelAccessor world, double x, double y, double z, Entity entity, Entity sourceentity) {
    execute(null, world, x, y, z, entity, sourceentity);
  }

  private static void execute(@Nullable Event event, LevelAccessor world, double x, double y, double z, Entity entity, Entity sourceentity) {
    if (entity == null || sourceentity == null)
      return;
    double counttemp = 0;
    double loot_num = 0;
    double each_add = 0;
    boolean if_success = false;
    // The registry id string must match exactly; other mobs skip every later step.
    if ("minecraft:wither_skeleton".equals(BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType()).toString())) {
      // A non-living killer gets ItemStack.EMPTY and thus level 0. Zero is mapped to 1, so the
      // smallest increment table always applies without Looting.
      if ((sourceentity instanceof LivingEntity _livEnt ? _livEnt.getMainHandItem() : ItemStack.EMPTY).getEnchantmentLevel(world.registryAccess().lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(Enchantments.LOOTING)) != 0) {
        loot_num = (sourceentity instanceof LivingEntity _livEnt ? _livEnt.getMainHandItem() : ItemStack.EMPTY).getEnchantmentLevel(world.registryAccess().lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(Enchantments.LOOTING));
      } else {
        loot_num = 1;
      }
      if (loot_num == 1) {
        if (Math.random() < 0.25) {
          each_add = 2;
        } else {
          each_add = 1;
        }
      } else if (loot_num == 2) {
        // Each comparison calls Math.random() again, so 3 is chosen only after a first draw of at
        // least 0.25 and a second draw above 0.75.
        if (Math.random() < 0.25) {
          each_add = 2;
        } else if (Math.random() > 0.75) {
          each_add = 3;
        } else {
          each_add = 1;
        }
      } else if (loot_num >= 3) {
        // With every test drawing fresh numbers, the chances of 1, 2, 3 and 4 are 0.25, 0.28125,
        // about 0.176 and about 0.293.
        if (Math.random() < 0.25) {
          each_add = 1;
        } else if (Math.random() >= 0.25 && Math.random() < 0.5) {
          each_add = 2;
        } else if (Math.random() >= 0.5 && Math.random() < 0.75) {
          each_add = 3;
        } else {
          each_add = 4;
        }
      }
      // Pity counter: the drop is guaranteed once the stored count reaches 10
      counttemp = sourceentity.getPersistentData().getDoubleOr("Wither Skeleton normal count", 0) + each_add;
      // Example: a count of 9 succeeds with chance 0.67. Reaching exactly 8 needs, for instance, a
      // stored 6 plus 2.
      if (counttemp <= 7 && counttemp >= 0) {
        if (Math.random() < 0.006) {
          if_success = true;
        } else {
          if_success = false;
        }
      } else if (counttemp == 8) {
        if (Math.random() < 0.33) {
          if_success = true;
        } else {
          if_success = false;
        }
      } else if (counttemp == 9) {
        if (Math.random() < 0.67) {
          if_success = true;
        } else {
          if_success = false;
        }
      } else if (counttemp >= 10) {
        if_success = true;
      } else {
        sourceentity.getPersistentData().putDouble("Wither Skeleton normal count", 0);
      }
      // Saving the total on a miss keeps progress between kills. Clearing it on a hit means the
      // next ingot starts again from the 0.6% tier.
      if (!if_success) {
        sourceentity.getPersistentData().putDouble("Wither Skeleton normal count", counttemp);
      } else {
        sourceentity.getPersistentData().putDouble("Wither Skeleton normal count", 0);
        // The ingot appears at the victim's death position and can be picked up after a 10-tick
        // delay.
        if (world instanceof ServerLevel _level) {
          ItemEntity entityToSpawn = new ItemEntity(_level, x, y, z, new ItemStack(Items.GOLD_INGOT));
          entityToSpawn.setPickUpDelay(10);
          _level.addFreshEntity(entityToSpawn);
        }
      }
      if (if_success) {
        // Sends four two-particle bursts with offsets (±1, 1, ±1) and speed 1, as a visible sign
        // of the successful roll.
        if (world instanceof ServerLevel _level)
          _level.sendParticles(ParticleTypes.TOTEM_OF_UNDYING, x, y, z, 2, 1, 1, 1, 1);
        if (world instanceof ServerLevel _level)
          _level.sendParticles(ParticleTypes.TOTEM_OF_UNDYING, x, y, z, 2, -1, 1, -1, 1);
        if (world instanceof ServerLevel _level)
          _level.sendParticles(ParticleTypes.TOTEM_OF_UNDYING, x, y, z, 2, 1, 1, -1, 1);
        if (world instanceof ServerLevel _level)
          _level.sendParticles(ParticleTypes.TOTEM_OF_UNDYING, x, y, z, 2, -1, 1, 1, 1);
      }
    }
  }

}

/*
 * Rolls a chance to drop one dragon head whenever an entity kills the ender dragon, with the odds
 * rising on each failed roll. The death handler passes the dying entity, its position and its
 * killer to execute. Execute turns the killer's main-hand Looting level into a random increment
 * and adds it to a count kept in the killer's persistent data under "Dragon normal count". It then
 * rolls success from that total. Failure stores the new total; success resets it to 0, spawns the
 * head on the server, sends totem particles and messages a killing player.
 */
package cn.welvilia.litqa;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.LevelAccessor;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

@EventBusSubscriber
public class PurplePlayerKillDragon {
  @SubscribeEvent
  public static void onEntityDeath(LivingDeathEvent event) {
    if (event.getEntity() != null) {
      // getSource().getEntity() is null for deaths with no entity behind them, and execute then
      // returns at its null check.
      execute(event, event.getEntity().level(), event.getEntity().getX(), event.getEntity().getY(), event.getEntity().getZ(), event.getEntity(), event.getSource().getEntity());
    }
  }

  /**
   * Runs the same logic without an event; the event argument is never read.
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
    // Matches the victim by registry id, so any other entity type leaves the stored count
    // untouched.
    if ("minecraft:ender_dragon".equals(BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType()).toString())) {
      // A non-living killer yields ItemStack.EMPTY, whose Looting level is 0. Levels 0 and 1 both
      // become loot_num 1, so every kill lands in one of the three branches below.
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
        // Each Math.random() call draws a fresh number. With Looting II the increment is 2 with
        // chance 0.25, 3 with 0.75 × 0.25 = 0.1875, and 1 otherwise (0.5625).
        if (Math.random() < 0.25) {
          each_add = 2;
        } else if (Math.random() > 0.75) {
          each_add = 3;
        } else {
          each_add = 1;
        }
      } else if (loot_num >= 3) {
        // Every test draws new numbers, so at Looting III or above the odds are about 0.25 for 1,
        // 0.28 for 2, 0.18 for 3 and 0.29 for 4. For example, 2 needs the first draw ≥ 0.25
        // (0.75), then both draws in its test to pass (0.75 × 0.5), giving 0.28125.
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
      counttemp = sourceentity.getPersistentData().getDoubleOr("Dragon normal count", 0) + each_add;
      // Totals of 0 to 7 succeed 0.6% of the time, 8 at 33% and 9 at 67%. For example, a stored 7
      // plus an increment of 2 gives 9, a 0.67 chance; on failure 9 is stored, and the next kill
      // adds at least 1, reaching 10.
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
        sourceentity.getPersistentData().putDouble("Dragon normal count", 0);
      }
      // A failed roll carries the total forward, while a success clears it so the next streak
      // starts from 0.
      if (!if_success) {
        sourceentity.getPersistentData().putDouble("Dragon normal count", counttemp);
      } else {
        sourceentity.getPersistentData().putDouble("Dragon normal count", 0);
        // The count resets even when no item can be spawned. The 10-tick pickup delay keeps the
        // head from being collected the instant it appears.
        if (world instanceof ServerLevel _level) {
          ItemEntity entityToSpawn = new ItemEntity(_level, x, y, z, new ItemStack(Items.DRAGON_HEAD));
          entityToSpawn.setPickUpDelay(10);
          _level.addFreshEntity(entityToSpawn);
        }
      }
      if (if_success) {
        // Sends four bursts of two totem particles, spread by offsets of ±1 on x and z and 1 on y,
        // at speed 1.
        if (world instanceof ServerLevel _level)
          _level.sendParticles(ParticleTypes.TOTEM_OF_UNDYING, x, y, z, 2, 1, 1, 1, 1);
        if (world instanceof ServerLevel _level)
          _level.sendParticles(ParticleTypes.TOTEM_OF_UNDYING, x, y, z, 2, -1, 1, -1, 1);
        if (world instanceof ServerLevel _level)
          _level.sendParticles(ParticleTypes.TOTEM_OF_UNDYING, x, y, z, 2, 1, 1, -1, 1);
        if (world instanceof ServerLevel _level)
          _level.sendParticles(ParticleTypes.TOTEM_OF_UNDYING, x, y, z, 2, -1, 1, 1, 1);
        // The false overlay flag sends the text to chat, not the action bar, and only a player
        // killer on the server side receives it.
        if (sourceentity instanceof Player _player && !_player.level().isClientSide())
          _player.displayClientMessage(Component.literal("Little bonus"), false);
      }
    }
  }

}

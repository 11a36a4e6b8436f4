/*
 * Gives a chance of one copper ingot whenever an entity kills a drowned, with the odds rising on
 * each failed roll. The death handler hands the victim, its position and the killer to execute.
 * Execute converts the killer's main-hand Looting level into a random increment and adds it to a
 * per-killer count under "Drowned normal count". The sum then decides success. A miss stores the
 * sum; a hit clears it, spawns the ingot on the server and sends totem particles, with no chat
 * message.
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
public class PurplePlayerKillDrowned {
  @SubscribeEvent
  public static void onEntityDeath(LivingDeathEvent event) {
    if (event.getEntity() != null) {
      // The killer from getSource().getEntity() is null for deaths without a causing entity, so
      // execute returns early.
      execute(event, event.getEntity().level(), event.getEntity().getX(), event.getEntity().getY(), event.getEntity().getZ(), event.getEntity(), event.getSource().getEntity());
    }
  }

  /**
   * Runs without an event by passing null, which the private overload ignores.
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
    // Any victim that is not a drowned leaves the stored count unchanged.
    if ("minecraft:drowned".equals(BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType()).toString())) {
      // Killers that are not living, or that hold no Looting item, get loot_num 1, the same as
      // Looting I.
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
        // The two comparisons draw separate random numbers, giving an increment of 2 at 0.25, 3 at
        // 0.1875 and 1 at 0.5625.
        if (Math.random() < 0.25) {
          each_add = 2;
        } else if (Math.random() > 0.75) {
          each_add = 3;
        } else {
          each_add = 1;
        }
      } else if (loot_num >= 3) {
        // Each test draws new numbers, so the increments 1 to 4 come out at about 0.25, 0.28, 0.18
        // and 0.29. The last is 0.75 × 0.625 × 0.625 ≈ 0.29.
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
      counttemp = sourceentity.getPersistentData().getDoubleOr("Drowned normal count", 0) + each_add;
      // Example: a stored 5 plus 1 gives 6, which succeeds only 0.6% of the time; a stored 8 plus
      // 2 gives 10, which always succeeds.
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
        sourceentity.getPersistentData().putDouble("Drowned normal count", 0);
      }
      // Writing counttemp on a miss is what lets the total climb toward the guaranteed 10.
      if (!if_success) {
        sourceentity.getPersistentData().putDouble("Drowned normal count", counttemp);
      } else {
        sourceentity.getPersistentData().putDouble("Drowned normal count", 0);
        // The reset happens before this check, so it applies even off the server. The ingot cannot
        // be picked up for 10 ticks.
        if (world instanceof ServerLevel _level) {
          ItemEntity entityToSpawn = new ItemEntity(_level, x, y, z, new ItemStack(Items.COPPER_INGOT));
          entityToSpawn.setPickUpDelay(10);
          _level.addFreshEntity(entityToSpawn);
        }
      }
      if (if_success) {
        // Sends four bursts of two particles at the corners of a ±1 x/z spread, shown only when
        // the roll succeeds.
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

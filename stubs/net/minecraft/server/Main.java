// Stand-in for the game's server, which cannot be had here: loads the mods as the game does, then
// kills a victim again and again on one server level and prints what the mods did after each kill.
package net.minecraft.server;

import java.util.List;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

/**
 * Unlike the game's server Main, which starts a dedicated server, this stub takes four positional
 * arguments, loads the mods, arms the killer with a Looting sword, posts one LivingDeathEvent per
 * kill on a single level and prints the new drops, particle bursts and messages.
 */
public final class Main {
  public static void main(String[] args) throws Exception {
    if (args.length != 4 || !List.of("player", "mob", "none").contains(args[1]) || !args[2].matches("\\d{1,3}") || !args[3].matches("\\d{1,6}")) {
      System.out.println("usage: <victim id, such as minecraft:ender_dragon> <player|mob|none> <looting level> <kills>");
      return;
    }
    ModLoader.load();
    ServerLevel level = new ServerLevel();
    LivingEntity killer = switch (args[1]) {
      case "player" -> new Player(level);
      case "mob" -> new LivingEntity(new EntityType("minecraft:zombie"), level);
      default -> null;
    };
    if (killer != null) {
      ItemStack weapon = new ItemStack(Items.DIAMOND_SWORD);
      weapon.enchant(level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(Enchantments.LOOTING), Integer.parseInt(args[2]));
      killer.setMainHandItem(weapon);
    }
    int kills = Integer.parseInt(args[3]);
    for (int kill = 1; kill <= kills; kill++) {
      int entities = level.getEntities().size();
      int particles = level.getParticles().size();
      int messages = killer instanceof Player player ? player.getMessages().size() : 0;
      LivingEntity victim = new LivingEntity(new EntityType(args[0]), level);
      victim.setPos(kill, 64, 0);
      NeoForge.EVENT_BUS.post(new LivingDeathEvent(victim, new DamageSource(killer)));
      System.out.println("kill " + kill + " at " + position(victim) + ", killer data " + (killer == null ? "(no killer)" : killer.getPersistentData()));
      for (Entity entity : level.getEntities().subList(entities, level.getEntities().size()))
        if (entity instanceof ItemEntity item)
          System.out.println("  item " + item.getItem().getItem() + " at " + position(item) + ", pickup delay " + item.getPickUpDelay());
      for (ServerLevel.Particles burst : level.getParticles().subList(particles, level.getParticles().size()))
        System.out.println("  " + burst);
      if (killer instanceof Player player)
        for (Player.Message message : player.getMessages().subList(messages, player.getMessages().size()))
          System.out.println("  " + message);
    }
  }

  private static String position(Entity entity) {
    return "(" + entity.getX() + ", " + entity.getY() + ", " + entity.getZ() + ")";
  }
}

/*
 * Checks the mod's kill rewards end to end by posting LivingDeathEvents on NeoForge.EVENT_BUS
 * after the loader has registered the mod's subscribers. Each test seeds a killer's persistent
 * count under a per-mob key, kills a victim at (1, 64, 2), then reads what the level collected:
 * dropped item entities, particle bursts, and the chat lines a Player keeps. A stored count of 9
 * makes the next kill of a dragon, drowned or wither skeleton pay out and reset the count to 0. A
 * kill that does not pay out adds 1 or 2 without Looting, and can add 3 or more with Looting 3.
 */
package cn.welvilia.litqa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerLevel.Particles;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Kills posted on the game bus after the stand-in loader has loaded the mod, as the game does. */
class PurplePlayerKillTest {
  /**
   * Persistent-data keys of the kill counts, one per rewarded mob; they must match the keys the
   * mod writes, or seeded counts are never read.
   */
  private static final String DRAGON = "Dragon normal count";
  private static final String DROWNED = "Drowned normal count";
  private static final String WITHER_SKELETON = "Wither Skeleton normal count";

  /**
   * JUnit builds a new instance per test method, so each test starts with an empty level; inside
   * one test the level keeps every drop and burst.
   */
  private final ServerLevel level = new ServerLevel();

  @BeforeAll
  static void loadMod() throws Exception {
    // Runs once for the class; without it posted deaths reach no handler and every reward
    // assertion fails.
    ModLoader.load();
  }

  /**
   * killer may be null, giving a DamageSource with no entity; the victim is placed where
   * assertReward expects the drop.
   */
  private void kill(String victimId, @Nullable Entity killer) {
    LivingEntity victim = new LivingEntity(new EntityType(victimId), level);
    victim.setPos(1, 64, 2);
    NeoForge.EVENT_BUS.post(new LivingDeathEvent(victim, new DamageSource(killer)));
  }

  /** One item at the death position (1, 64, 2), four mirrored totem bursts, and the count back to 0. */
  private void assertReward(Item item, Entity killer, String countKey) {
    // Exactly one entity: the level was empty before this kill, so anything else spawned would
    // fail here.
    assertEquals(1, level.getEntities().size());
    ItemEntity drop = (ItemEntity) level.getEntities().get(0);
    assertEquals(item, drop.getItem().getItem());
    assertEquals(List.of(1.0, 64.0, 2.0), List.of(drop.getX(), drop.getY(), drop.getZ()));
    // Ten ticks before the drop can be picked up.
    assertEquals(10, drop.getPickUpDelay());
    String totem = ParticleTypes.TOTEM_OF_UNDYING;
    // Four bursts of 2 at the death spot, y offset 1 and speed 1, with x and z offsets covering
    // the sign pairs (1,1), (-1,-1), (1,-1), (-1,1); list equality makes their order part of the
    // check.
    assertEquals(List.of(new Particles(totem, 1, 64, 2, 2, 1, 1, 1, 1), new Particles(totem, 1, 64, 2, 2, -1, 1, -1, 1),
        new Particles(totem, 1, 64, 2, 2, 1, 1, -1, 1), new Particles(totem, 1, 64, 2, 2, -1, 1, 1, 1)), level.getParticles());
    // Fallback -1 tells a missing key apart from a reset to 0.
    assertEquals(0, killer.getPersistentData().getDoubleOr(countKey, -1));
  }

  @Test
  void playerKillingTheDragonAtNineGetsAHeadAndLittleBonus() {
    Player player = new Player(level);
    player.getPersistentData().putDouble(DRAGON, 9);
    kill("minecraft:ender_dragon", player);
    assertReward(Items.DRAGON_HEAD, player, DRAGON);
    // overlay false means a chat line rather than one above the hotbar.
    assertEquals(List.of(new Player.Message("Little bonus", false)), player.getMessages());
  }

  @Test
  void mobKillingADrownedAtNineGetsCopper() {
    // A living killer that is not a player is rewarded as well; it has no message list to check.
    LivingEntity mob = new LivingEntity(new EntityType("minecraft:zombie"), level);
    mob.getPersistentData().putDouble(DROWNED, 9);
    kill("minecraft:drowned", mob);
    assertReward(Items.COPPER_INGOT, mob, DROWNED);
  }

  @Test
  void playerKillingAWitherSkeletonAtNineGetsGoldAndNoLine() {
    Player player = new Player(level);
    player.getPersistentData().putDouble(WITHER_SKELETON, 9);
    kill("minecraft:wither_skeleton", player);
    assertReward(Items.GOLD_INGOT, player, WITHER_SKELETON);
    assertEquals(List.of(), player.getMessages());
  }

  @Test
  void executeWithoutAnEventRewardsAsTheBusDoes() {
    Player player = new Player(level);
    player.getPersistentData().putDouble(DRAGON, 9);
    // Called without the bus: the victim has no position set, so the drop's (1, 64, 2) comes only
    // from the passed coordinates.
    PurplePlayerKillDragon.execute(level, 1, 64, 2, new LivingEntity(new EntityType("minecraft:ender_dragon"), level), player);
    assertReward(Items.DRAGON_HEAD, player, DRAGON);
    assertEquals(List.of(new Player.Message("Little bonus", false)), player.getMessages());
  }

  @Test
  void lootingSetsHowMuchAKillAdds() {
    ItemStack looting = new ItemStack(Items.DIAMOND_SWORD);
    looting.enchant(level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(Enchantments.LOOTING), 3);
    for (String[] mob : new String[][] {{"minecraft:ender_dragon", DRAGON}, {"minecraft:drowned", DROWNED}, {"minecraft:wither_skeleton", WITHER_SKELETON}}) {
      // A killer that is not living holds nothing, so it counts as no Looting.
      Entity arrow = new Entity(new EntityType("minecraft:arrow"), level);
      LivingEntity looter = new LivingEntity(new EntityType("minecraft:zombie"), level);
      looter.setMainHandItem(looting);
      double most = 0;
      for (int i = 0; i < 200; i++) {
        // Drops pile up across iterations, so a new drop is seen only as growth past this
        // snapshot.
        int drops = level.getEntities().size();
        arrow.getPersistentData().putDouble(mob[1], 0);
        kill(mob[0], arrow);
        double count = arrow.getPersistentData().getDoubleOr(mob[1], -1);
        // Example: from 0, a kill with no drop leaves 1 or 2; a kill that drops leaves 0.
        assertTrue(level.getEntities().size() > drops ? count == 0 : count == 1 || count == 2, mob[0] + " counted " + count);
        looter.getPersistentData().putDouble(mob[1], 0);
        kill(mob[0], looter);
        // The count is reset to 0 before each kill, so this reads one kill's addition, or 0 when
        // it paid out.
        most = Math.max(most, looter.getPersistentData().getDoubleOr(mob[1], -1));
      }
      // At least one of 200 Looting 3 kills must add 3 or more.
      assertTrue(most >= 3, mob[0] + " never added 3 or more with Looting 3");
    }
  }

  @Test
  void deathWithNoKillerOrOfAnotherMobChangesNothing() {
    Player player = new Player(level);
    for (String key : List.of(DRAGON, DROWNED, WITHER_SKELETON))
      player.getPersistentData().putDouble(key, 9);
    // No killer: nothing holds a count, so nothing may change.
    kill("minecraft:ender_dragon", null);
    // A zombie is not a rewarded mob, so even counts of 9 stay untouched.
    kill("minecraft:zombie", player);
    assertEquals(List.of(), level.getEntities());
    assertEquals(List.of(), level.getParticles());
    assertEquals(List.of(), player.getMessages());
    for (String key : List.of(DRAGON, DROWNED, WITHER_SKELETON))
      assertEquals(9, player.getPersistentData().getDoubleOr(key, -1));
  }
}

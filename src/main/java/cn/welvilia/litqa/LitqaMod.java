package cn.welvilia.litqa;

import net.neoforged.fml.common.Mod;

/**
 * The mod's entry class. The loader registers the @EventBusSubscriber handlers on its own.
 */
@Mod(LitqaMod.MODID)
public class LitqaMod {
  public static final String MODID = "litqa";
}

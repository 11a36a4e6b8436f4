// Stand-in for Minecraft's Player, which cannot be had here: keeps the lines it was shown.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
  /** A line shown in the chat, or above the hotbar when overlay is true. */
  public record Message(String text, boolean overlay) {
  }

  private final List<Message> messages = new ArrayList<>();

  public Player(Level level) {
    super(new EntityType("minecraft:player"), level);
  }

  public void displayClientMessage(Component message, boolean overlay) {
    messages.add(new Message(message.getString(), overlay));
  }

  public List<Message> getMessages() {
    return messages;
  }
}

// Stand-in for the server's API (Spigot 1.8.8); not the real server.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public abstract class PlayerEvent extends Event {
  protected Player player;

  public PlayerEvent(Player who) {
    this.player = who;
  }

  public final Player getPlayer() {
    return player;
  }
}

// Stand-in for the server's API (Spigot 1.8.8); not the real server.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;

public class PlayerInteractEvent extends PlayerEvent {
  private final Action action;
  private boolean cancelled;

  public PlayerInteractEvent(Player who, Action action) {
    super(who);
    this.action = action;
  }

  public Action getAction() {
    return action;
  }

  public void setCancelled(boolean cancel) {
    this.cancelled = cancel;
  }
}

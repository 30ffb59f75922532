// Stand-in for the server's API (Spigot 1.8.8); not the real server.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerJoinEvent extends PlayerEvent {
  public PlayerJoinEvent(Player playerJoined) {
    super(playerJoined);
  }
}

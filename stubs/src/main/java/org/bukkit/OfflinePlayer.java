// Stand-in for the server's API (Spigot 1.8.8); not the real server.
package org.bukkit;

import java.util.UUID;
import org.bukkit.entity.Player;

public interface OfflinePlayer {
  boolean isOnline();

  String getName();

  Player getPlayer();

  UUID getUniqueId();
}

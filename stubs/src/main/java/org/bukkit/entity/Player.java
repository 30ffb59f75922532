// Stand-in for the server's API (Spigot 1.8.8); not the real server.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;

public interface Player extends HumanEntity, OfflinePlayer {
  Location getLocation();

  void playSound(Location location, Sound sound, float volume, float pitch);

  void updateInventory();
}

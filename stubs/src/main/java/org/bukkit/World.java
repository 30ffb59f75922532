// Stand-in for the server's API (Spigot 1.8.8); not the real server.
package org.bukkit;

import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public interface World {
  Item dropItem(Location location, ItemStack item);
}

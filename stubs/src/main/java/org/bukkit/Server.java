// Stand-in for the server's API (Spigot 1.8.8); not the real server.
package org.bukkit;

import java.util.Collection;
import java.util.UUID;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;

/**
 * Declares only a handful of the methods that Bukkit's Server has.
 */
public interface Server {
  PluginManager getPluginManager();

  ServicesManager getServicesManager();

  PluginCommand getPluginCommand(String name);

  Collection<? extends Player> getOnlinePlayers();

  ConsoleCommandSender getConsoleSender();

  Player getPlayer(UUID id);

  OfflinePlayer getOfflinePlayer(String name);

  Inventory createInventory(InventoryHolder owner, int size, String title);
}

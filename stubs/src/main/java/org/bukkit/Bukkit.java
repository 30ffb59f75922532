// Stand-in for the server's API (Spigot 1.8.8); not the real server.
package org.bukkit;

import java.util.UUID;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public final class Bukkit {
  private static Server server;

  public static Server getServer() {
    return server;
  }

  /**
   * Replaces any earlier server here, whereas Bukkit refuses to set a second one.
   */
  public static void setServer(Server server) {
    Bukkit.server = server;
  }

  public static ConsoleCommandSender getConsoleSender() {
    return server.getConsoleSender();
  }

  public static Player getPlayer(UUID id) {
    return server.getPlayer(id);
  }

  public static OfflinePlayer getOfflinePlayer(String name) {
    return server.getOfflinePlayer(name);
  }

  public static Inventory createInventory(InventoryHolder owner, int size, String title) {
    return server.createInventory(owner, size, title);
  }
}

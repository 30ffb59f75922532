// Stand-in for the server's API (Spigot 1.8.8); not the real server.
package org.bukkit.inventory;

public enum ItemFlag {
  HIDE_ENCHANTS, HIDE_ATTRIBUTES
}

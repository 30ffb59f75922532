// Stand-in for the server's API (Spigot 1.8.8); not the real server.
package org.bukkit.event.inventory;

public enum ClickType {
  LEFT, NUMBER_KEY
}

// Stand-in for the server's API (Spigot 1.8.8); not the real server.
package org.bukkit;

public enum Sound {
  CLICK, LEVEL_UP, NOTE_PLING, ORB_PICKUP
}

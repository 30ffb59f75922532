// Stand-in for the server's API (Spigot 1.8.8); not the real server.
package org.bukkit;

public enum Material {
  AIR, STONE, DIRT, BEDROCK, TNT, CHEST, DIAMOND, PAPER, STAINED_GLASS_PANE, SKULL_ITEM;

  public static Material matchMaterial(String name) {
    try {
      return valueOf(name.toUpperCase().replace(" ", "_"));
    } catch (IllegalArgumentException e) {
      return null;
    }
  }
}

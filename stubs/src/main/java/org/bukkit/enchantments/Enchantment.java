// Stand-in for the server's API (Spigot 1.8.8); not the real server.
package org.bukkit.enchantments;

public abstract class Enchantment {
  public static final Enchantment LUCK = new Enchantment("LUCK") { };

  private final String name;

  protected Enchantment(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }
}
